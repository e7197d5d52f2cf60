// Stand-in for Firebase Installations (Google's servers can't be reached from here): a local
// installation token, made once per process, handed out through the Task API.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forResult(new InstallationTokenResult(token));
    }
}
