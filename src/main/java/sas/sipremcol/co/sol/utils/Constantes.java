/*
 * getBaseUrl reads the system property on every call, so a value set later applies to the next
 * request built. generarClaveAleatoria builds each key from one shared random source.
 */
package sas.sipremcol.co.sol.utils;

import java.security.SecureRandom;

/**
 * Valores comunes de la aplicación. La dirección del servidor es un solo ajuste: la propiedad del
 * sistema {@value #PROPIEDAD_URL_BASE}; sin ella se usa el servidor de esta misma máquina.
 */
public class Constantes {

    public static final String PROPIEDAD_URL_BASE = "siprem.baseUrl";
    public static final String URL_BASE_LOCAL = "http://127.0.0.1:8089/";

    /**
     * 32 characters, so each of the 8 positions carries 5 bits, giving 32^8 = 2^40, about 1.1
     * trillion, possible keys.
     */
    private static final String CARACTERES_CLAVE = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /**
     * One SecureRandom instance is shared by every call to generarClaveAleatoria.
     */
    private static final SecureRandom ALEATORIO = new SecureRandom();

    /**
     * Dirección base del servidor, terminada en "/".
     */
    public static String getBaseUrl() {
        return System.getProperty(PROPIEDAD_URL_BASE, URL_BASE_LOCAL);
    }

    /**
     * Clave de 8 caracteres con la que se consulta el acta de una orden (código QR).
     */
    public static String generarClaveAleatoria() {
        StringBuilder clave = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            clave.append(CARACTERES_CLAVE.charAt(ALEATORIO.nextInt(CARACTERES_CLAVE.length())));
        }
        return clave.toString();
    }
}
