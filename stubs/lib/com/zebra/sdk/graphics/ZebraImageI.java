// Stand-in for the Zebra SDK's image type.
package com.zebra.sdk.graphics;

public interface ZebraImageI {
}
