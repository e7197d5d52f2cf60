package siprem.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sas.sipremcol.co.sol.utils.Constantes;

/**
 * STAND-IN for the SIPREM web server, for runs and tests on this machine only (JDK HTTP server +
 * Gson). It serves every endpoint the app calls from its own seed data (datos.json beside this
 * file: companies, users, login states, the app version and the technicians' table rows) and keeps
 * what it receives in memory; each answer is worked out from the seed and what was stored.
 * Start: {@link #main} on the port of Constantes.getBaseUrl(), or {@link #start} from a test.
 */
public class SipremStandIn {

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject datos;
    private final SecureRandom aleatorio = new SecureRandom();
    /** user -> company database of its last ok_login */
    private final Map<String, String> sesiones = new HashMap<>();
    /** user -> SMS code sent and not used yet */
    private final Map<String, String> codigos = new HashMap<>();
    private final Set<String> ordenesRecibidas = new HashSet<>();
    /** everything received, by kind: paquetes, peticiones, informes, listas, reprogramadas */
    private final Map<String, List<JsonObject>> recibido = new HashMap<>();
    /** uploaded files by key (kind/owner/name) */
    private final Map<String, byte[]> archivos = new LinkedHashMap<>();

    private SipremStandIn(int puerto) throws IOException {
        datos = JsonParser.parseReader(new InputStreamReader(
                SipremStandIn.class.getResourceAsStream("datos.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.createContext("/", this::atender);
        http.start();
    }

    /** Starts a stand-in with fresh seed data on a loopback port (0: any free port). */
    public static SipremStandIn start(int puerto) throws IOException {
        return new SipremStandIn(puerto);
    }

    public static void main(String[] args) throws IOException {
        SipremStandIn servidor = start(URI.create(Constantes.getBaseUrl()).getPort());
        System.out.println("SIPREM stand-in at " + servidor.url() + " (Ctrl+C stops it)");
    }

    /** Base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: a copy of what was stored of a kind (paquetes, peticiones, informes, listas, reprogramadas). */
    public synchronized List<JsonObject> recibido(String tipo) {
        return new ArrayList<>(recibido.getOrDefault(tipo, List.of()));
    }

    /** For tests: a copy of the uploaded files by key (acta/orden/nombre, peticion/nic/timestamp, archivo/nombre_fecha). */
    public synchronized Map<String, byte[]> archivos() {
        return new LinkedHashMap<>(archivos);
    }

    /** The SMS code sent to this user and not used yet: what the user's phone received. */
    public synchronized String codigoEnviado(String usuario) {
        return codigos.get(usuario);
    }

    private synchronized void atender(HttpExchange ex) throws IOException {
        Object respuesta;
        int estado = 200;
        try {
            byte[] cuerpo = ex.getRequestBody().readAllBytes();
            String ruta = ex.getRequestURI().getPath();
            boolean autorizado = "App sas.sipremcol.co.sol".equals(ex.getRequestHeaders().getFirst("Authorization"));
            String tipo = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = formulario(tipo != null && tipo.startsWith("application/x-www-form-urlencoded")
                    ? new String(cuerpo, StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery());
            boolean cambioClave = ruta.equals("/sendSms") || ruta.equals("/newPass")
                    || ruta.equals("/webservice_off/send_sms/index.php") || "newPass".equals(form.get("accion"));
            if (ruta.equals("/")) {
                respuesta = "SIPREM stand-in";
            } else if (!autorizado && !cambioClave) {
                estado = 401;
                respuesta = mensaje("fail_autorizacion");
            } else {
                switch (ruta) {
                    case "/sendSms":
                    case "/webservice_off/send_sms/index.php":
                        respuesta = enviarCodigo(form.get("usuario"), form.get("telefono"));
                        break;
                    case "/newPass": // the new password comes in the form body, never in the URL
                        respuesta = cambiarClave(form.get("user"), "POST".equals(ex.getRequestMethod()) ? form.get("password") : null);
                        break;
                    case "/webservice_off/OMM.php":
                        respuesta = omm(form);
                        break;
                    case "/webservice_off/tablas2_osf.php":
                        respuesta = tablas(form.get("username"), form.get("bd"));
                        break;
                    case "/webservice_off/recibirOrdenes.php":
                        respuesta = recibirOrdenes(json(cuerpo));
                        break;
                    case "/webservice_off/peticion_orden.php":
                        respuesta = peticionOrden(json(cuerpo));
                        break;
                    case "/webservice_off/upload_images_peticion_orden.php":
                    case "/webservice_off/upload_images.php":
                    case "/webservice_off/upload_file.php":
                        respuesta = subida(ruta, multipart(tipo, cuerpo));
                        break;
                    default:
                        estado = 404;
                        respuesta = mensaje("fail_ruta");
                }
            }
        } catch (RuntimeException e) {
            estado = 400;
            respuesta = mensaje("fail_peticion");
        }
        byte[] salida = (respuesta instanceof String ? (String) respuesta : GSON.toJson(respuesta))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", respuesta instanceof String
                ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(estado, salida.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(salida);
        }
    }

    // ---- webservice_off/OMM.php: one form field "accion" picks the work

    private JsonObject omm(Map<String, String> f) {
        switch (f.getOrDefault("accion", "")) {
            case "validateVersion": {
                String version = f.get("version");
                JsonObject r = new JsonObject();
                r.addProperty("error", version == null || Boolean.getBoolean("siprem.standin.errorValidacion"));
                r.addProperty("message", version == null ? "Falta la versión" : "");
                r.addProperty("version", version());
                r.addProperty("versionStatus", version().equals(version));
                r.add("estados", datos.get("estados"));
                r.addProperty("fecha", ahora());
                return r;
            }
            case "login":
                return login(f);
            case "newPass":
                return cambiarClave(f.get("user"), f.get("nuevaPass"));
            case "setReporteError":
                return guardar("informes", f, f.get("usuario"), f.get("empresa"));
            case "listaImagenes":
                return guardar("listas", f, f.get("tecnico"), f.get("contrata"));
            case "enviarTabla":
                return recibirTabla(f);
            default:
                return mensaje("fail_accion");
        }
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject empresa = empresa(f.get("cod"));
        JsonObject usuario = usuario(f.get("user"));
        String resultado;
        if (!version().equals(f.get("version"))) resultado = "fail_version";
        else if (empresa == null) resultado = "fail_empresa";
        else if (usuario == null || !texto(usuario, "empresa").equals(f.get("cod"))) resultado = "fail_user";
        else if (!texto(usuario, "pass").equals(f.get("pass"))) resultado = "fail_pass";
        else if (usuario.get("cambiarPass").getAsBoolean()) resultado = "cambiar_pass";
        else {
            resultado = "ok_login";
            sesiones.put(f.get("user"), texto(empresa, "bd"));
        }
        JsonObject r = mensaje(resultado);
        r.addProperty("fecha", ahora());
        if (empresa != null) r.addProperty("empresa", texto(empresa, "bd"));
        return r;
    }

    // ---- change of password: SMS code, then the new password

    private JsonObject enviarCodigo(String usuario, String telefono) {
        if (usuario == null || telefono == null) return mensaje("fail");
        JsonObject u = usuario(usuario);
        if (u != null && texto(u, "telefono").isEmpty()) return mensaje("no_phone");
        if (u == null || !texto(u, "telefono").equals(telefono)) return mensaje("no_match");
        String codigo = String.format(Locale.ROOT, "%06d", aleatorio.nextInt(1_000_000));
        codigos.put(usuario, codigo);
        JsonObject r = mensaje("ok");
        r.addProperty("codigo", codigo);
        r.addProperty("usuario", usuario);
        r.addProperty("empresa", bdDe(u));
        r.addProperty("telefono", telefono);
        return r;
    }

    /** Only for a user that was sent a code; the code is used up. */
    private JsonObject cambiarClave(String usuario, String nueva) {
        JsonObject u = usuario(usuario);
        if (u == null || nueva == null || nueva.isEmpty() || codigos.remove(usuario) == null) return mensaje("fail");
        u.addProperty("pass", nueva);
        u.addProperty("cambiarPass", false);
        return mensaje("ok_pass");
    }

    // ---- the technician's work for the login sync

    /**
     * Every table of the seed with the rows of this user only: a row whose link columns (user,
     * order, lot, technician code) all name this user's open work; rows without links are shared.
     */
    private JsonObject tablas(String usuario, String bd) {
        if (bd == null || !bd.equals(sesiones.get(usuario))) return mensaje("fail_sesion");
        String tecnico = texto(usuario(usuario), "codtecnico");
        Set<String> ordenes = new HashSet<>();
        Set<String> lotes = new HashSet<>();
        for (JsonElement e : tabla("open_ordenes")) {
            JsonObject orden = e.getAsJsonObject();
            if (usuario.equals(texto(orden, "USUARIO")) && !ordenesRecibidas.contains(texto(orden, "NUM_OS"))) {
                ordenes.add(texto(orden, "NUM_OS"));
                lotes.add(texto(orden, "NUM_LOTE"));
            }
        }
        JsonObject salida = new JsonObject();
        for (Map.Entry<String, JsonElement> t : datos.getAsJsonObject("tablas").entrySet()) {
            JsonArray filas = new JsonArray();
            for (JsonElement fila : t.getValue().getAsJsonArray()) {
                boolean delUsuario = true;
                for (Map.Entry<String, JsonElement> c : fila.getAsJsonObject().entrySet()) {
                    Set<String> validos = vinculo(c.getKey(), usuario, tecnico, ordenes, lotes);
                    String valor = c.getValue().getAsString();
                    if (validos != null && !valor.isEmpty() && !validos.contains(valor)) delUsuario = false;
                }
                if (delUsuario) filas.add(fila);
            }
            salida.add(t.getKey(), filas);
        }
        JsonObject r = mensaje("ok");
        r.add("tablas", salida);
        return r;
    }

    private static Set<String> vinculo(String columna, String usuario, String tecnico, Set<String> ordenes, Set<String> lotes) {
        switch (columna) {
            case "USUARIO":
                return Set.of(usuario);
            case "NUM_OS":
            case "num_orden":
            case "orden":
            case "ORDEN":
                return ordenes;
            case "NUM_LOTE":
                return lotes;
            case "codtecnico":
            case "codigo_tecnico":
            case "codcliente":
                return Set.of(tecnico);
            default:
                return null;
        }
    }

    // ---- what the app sends

    /** Executed orders: each must be an order of the user; they leave the user's next sync. */
    private JsonObject recibirOrdenes(JsonObject paquete) {
        String usuario = texto(paquete, "usuario");
        if (!esDeEmpresa(usuario, texto(paquete, "contrata"))) return mensaje("fail_user");
        for (JsonElement e : paquete.getAsJsonArray("datos")) {
            if (!usuario.equals(usuarioDeOrden(texto(e.getAsJsonObject(), "orden")))) return mensaje("fail_orden");
        }
        for (JsonElement e : paquete.getAsJsonArray("datos")) ordenesRecibidas.add(texto(e.getAsJsonObject(), "orden"));
        return guardado("paquetes", paquete);
    }

    /** A request for a new order; a NIC that has an order or an earlier request gives existe_nic. */
    private JsonObject peticionOrden(JsonObject peticion) {
        if (!esDeEmpresa(texto(peticion, "usuario"), texto(peticion, "empresa"))) return mensaje("fail_user");
        String nic = texto(peticion, "nic");
        boolean existe = buscar(tabla("open_ordenes"), "NIC", nic) != null;
        for (JsonObject anterior : recibido.getOrDefault("peticiones", List.of())) {
            existe |= nic.equals(texto(anterior, "nic"));
        }
        JsonObject r = guardado("peticiones", peticion);
        r.addProperty("mensaje", existe ? "existe_nic" : "ok");
        return r;
    }

    /**
     * Rescheduled orders (accion=enviarTabla, tipo=insert, tabla=ordenes_reprogramadas, bd, and
     * valores: a JSON array of rows with the app's column names, URL-encoded by the sender).
     */
    private JsonObject recibirTabla(Map<String, String> f) {
        if (!"ordenes_reprogramadas".equals(f.get("tabla")) || !"insert".equals(f.get("tipo"))) return mensaje("fail_tabla");
        JsonArray filas = JsonParser.parseString(f.get("valores")).getAsJsonArray();
        for (JsonElement fila : filas) {
            String usuario = usuarioDeOrden(texto(fila.getAsJsonObject(), "num_orden"));
            if (usuario == null || !esDeEmpresa(usuario, f.get("bd"))) return mensaje("fail_orden");
        }
        for (JsonElement fila : filas) guardado("reprogramadas", fila.getAsJsonObject());
        JsonObject r = mensaje("ok");
        r.addProperty("id", recibido.get("reprogramadas").size());
        return r;
    }

    /** Multipart uploads; the answer is the plain text "ok" once the file is stored. */
    private String subida(String ruta, Map<String, Object> partes) {
        String clave;
        Object archivo;
        if (ruta.endsWith("upload_file.php")) {
            clave = "archivo/" + partes.get("nombre") + "_" + partes.get("fecha");
            archivo = partes.get("archivo");
        } else {
            String usuario = (String) partes.get("tecnico");
            if (!esDeEmpresa(usuario, (String) partes.get("empresa"))) return "fail_user";
            if (ruta.endsWith("upload_images.php")) {
                if (!usuario.equals(usuarioDeOrden((String) partes.get("orden")))) return "fail_orden";
                clave = "acta/" + partes.get("orden") + "/" + partes.get("nombre");
            } else {
                clave = "peticion/" + partes.get("nic") + "/" + partes.get("timestamp");
            }
            archivo = partes.get("imagen");
        }
        if (!(archivo instanceof byte[]) || ((byte[]) archivo).length == 0) return "fail_archivo";
        archivos.put(clave, (byte[]) archivo);
        return "ok";
    }

    /** Stores a form (incident report, image list) after checking the user belongs to the company. */
    private JsonObject guardar(String tipo, Map<String, String> f, String usuario, String bd) {
        // a report typed on the login screen names the company by its code
        JsonObject u = usuario(usuario);
        if (!esDeEmpresa(usuario, bd) && (u == null || !texto(u, "empresa").equals(bd))) return mensaje("fail_user");
        return guardado(tipo, GSON.toJsonTree(f).getAsJsonObject());
    }

    private JsonObject guardado(String tipo, JsonObject dato) {
        List<JsonObject> lista = recibido.computeIfAbsent(tipo, k -> new ArrayList<>());
        lista.add(dato);
        JsonObject r = mensaje("ok");
        r.addProperty("id", lista.size());
        return r;
    }

    // ---- seed look-ups

    /** The current app version: the seed's, or the system property siprem.standin.version. */
    private String version() {
        return System.getProperty("siprem.standin.version", datos.get("version").getAsString());
    }

    private JsonArray tabla(String nombre) {
        return datos.getAsJsonObject("tablas").getAsJsonArray(nombre);
    }

    private JsonObject usuario(String usuario) {
        return buscar(datos.getAsJsonArray("usuarios"), "usuario", usuario);
    }

    private JsonObject empresa(String codigo) {
        return buscar(datos.getAsJsonArray("empresas"), "codigo", codigo);
    }

    /** First object of the list whose field has the value, or null. */
    private static JsonObject buscar(JsonArray lista, String campo, String valor) {
        for (JsonElement e : lista) {
            if (texto(e.getAsJsonObject(), campo).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }

    private String bdDe(JsonObject usuario) {
        return texto(empresa(texto(usuario, "empresa")), "bd");
    }

    private boolean esDeEmpresa(String usuario, String bd) {
        JsonObject u = usuario(usuario);
        return u != null && bdDe(u).equals(bd);
    }

    private String usuarioDeOrden(String orden) {
        JsonObject fila = buscar(tabla("open_ordenes"), "NUM_OS", orden);
        return fila == null ? null : texto(fila, "USUARIO");
    }

    // ---- small helpers

    private static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject mensaje(String mensaje) {
        JsonObject r = new JsonObject();
        r.addProperty("mensaje", mensaje);
        return r;
    }

    /** The server's clock: this machine's, moved by the system property siprem.standin.relojMinutos. */
    private static String ahora() {
        long desfase = Long.getLong("siprem.standin.relojMinutos", 0) * 60_000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CANADA).format(new Date(System.currentTimeMillis() + desfase));
    }

    private static JsonObject json(byte[] cuerpo) {
        return JsonParser.parseString(new String(cuerpo, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> formulario(String texto) {
        Map<String, String> campos = new HashMap<>();
        if (texto == null || texto.isEmpty()) return campos;
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return campos;
    }

    /** multipart/form-data: text fields as String, file parts as byte[]. */
    private static Map<String, Object> multipart(String tipo, byte[] cuerpo) {
        String limite = "--" + tipo.substring(tipo.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, Object> partes = new HashMap<>();
        Pattern nombre = Pattern.compile("; name=\"([^\"]*)\"");
        for (String parte : new String(cuerpo, StandardCharsets.ISO_8859_1).split(Pattern.quote(limite))) {
            int fin = parte.indexOf("\r\n\r\n");
            Matcher m = nombre.matcher(fin < 0 ? "" : parte.substring(0, fin));
            if (!m.find()) continue;
            byte[] valor = parte.substring(fin + 4, parte.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            partes.put(m.group(1), parte.substring(0, fin).contains("filename=")
                    ? valor : new String(valor, StandardCharsets.UTF_8));
        }
        return partes;
    }
}
