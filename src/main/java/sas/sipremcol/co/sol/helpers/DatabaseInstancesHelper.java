/*
 * Gives fixed names to the string keys and settings that the rest of the program works with, so
 * callers refer to a field rather than retyping a literal. The class holds a database file name
 * and an int version, a long run of lower-case keys, a block of table names, and a final run of
 * upper-case keys. It has no methods, and every field is static, so nothing needs an instance or a
 * call order. Most lower-case keys and the literal upper-case keys are compile-time constants. The
 * table names and the two database settings are not final, and part of the upper-case run is
 * computed when the class is initialised.
 */
package sas.sipremcol.co.sol.helpers;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would carry
 * no state of its own, because every field below is static and is shared by the whole program.
 */
public class DatabaseInstancesHelper {
	
	/**
	 * This field is static but not final. Any code can assign it a new value, and every later read
	 * sees that value. It is also not a constant variable, so other classes read it at run time
	 * instead of holding a compiled-in copy. The ".sqlite" ending is part of the string itself.
	 */
	public static String DATABASE_NAME = "dbsiprem.sqlite";
    /**
     * Like the name above, this int is static and not final. Whatever reads it gets the value held
     * at the moment of the read, which is 24 unless some code has assigned another.
     */
    public static int DATABASE_VERSION = 24;
	/**
	 * The leading underscore makes this a different key from ID ("id") further down. Code that
	 * builds queries must pick the one that matches its data, because the two strings never match
	 * each other.
	 */
	public static final String _ID = "_id";
	
	/**
	 * From here on, each lower-case key is a static final String set from a literal, which makes
	 * it a compile-time constant. The Java compiler copies such values into every class that reads
	 * them. Changing a value here therefore takes effect in another class only once that class is
	 * recompiled. These constants can also serve as switch case labels. Field names mostly spell
	 * out the value in upper case, but some do not, so look at the quoted value when matching
	 * against stored data.
	 */
	public static final String ACTA = "acta";
	/**
	 * "actalega" is a separate key from "acta" on the line above, not a variant that shares it.
	 */
	public static final String ACTALEGA = "actalega";
	public static final String ACCION = "accion";
	public static final String ACTUALIZADO = "actualizado";
	public static final String ALARMA = "alarma";
	public static final String ANEXO1 = "anexo1";
	public static final String ANEXO2 = "anexo2";
	public static final String APARATO = "aparato";
	public static final String API_LEVEL = "api_level";
	public static final String AVISO_MINIMO = "aviso_minimo";
	public static final String ADVERTENCIA = "advertencia";
	public static final String ACCION_MATERIAL = "accion_material";
	/**
	 * The two surname keys differ only by the digit after "ape", so "ape1_tecnico" and
	 * "ape2_tecnico" are two separate columns.
	 */
	public static final String APE1_TECNICO = "ape1_tecnico";
	public static final String APE2_TECNICO = "ape2_tecnico";
	public static final String BARRIO = "barrio";
	public static final String BD = "bd";
	public static final String BORRADO = "borrado";
	public static final String BRIGADA = "brigada";
	/**
	 * The numbered cam keys run from "cam1" to "cam10". They are listed in string order, which is
	 * why CAM10 sits between CAM1 and CAM2. The order of declaration has no effect on any value.
	 */
	public static final String CAM1 = "cam1";
	public static final String CAM10 = "cam10";
	public static final String CAM2 = "cam2";
	public static final String CAM3 = "cam3";
	public static final String CAM4 = "cam4";
	public static final String CAM5 = "cam5";
	public static final String CAM6 = "cam6";
	public static final String CAM7 = "cam7";
	public static final String CAM8 = "cam8";
	public static final String CAM9 = "cam9";
	public static final String CAJA_COMPENSACION = "caja_compensacion";
	public static final String CALIBRE_ACOMETIDA = "calibre_acometida";
	public static final String CANT_LIMIT = "cant_limit";
	public static final String CARGA_KVA = "carga_kva";
	public static final String CANTIDAD = "cantidad";
	public static final String CANTIDAD_MATERIAL = "cantidad_material";
	/**
	 * The CA_ fields through CA_USUMODIFICA are 22 keys that carry a "ca_" prefix in both field
	 * name and value. Inside the group, an "f_" after the prefix marks CA_F_CODIFICA,
	 * CA_F_EJECUCION, CA_F_LEGALIZACION, CA_F_MODIF and CA_F_RESOLUCION as one subset. Keys such
	 * as CA_ACTA ("ca_acta") and CA_NIC ("ca_nic") are separate strings from ACTA ("acta") and NIC
	 * ("nic").
	 */
	public static final String CA_ACTA = "ca_acta";
	public static final String CA_CAMBIOUSO = "ca_cambiouso";
	public static final String CA_CAMPA = "ca_campa";
	public static final String CA_CODINGENIERO = "ca_codingeniero";
	public static final String CA_CODIRREGULARIDAD = "ca_codirregularidad";
	public static final String CA_CODSUP = "ca_codsup";
	public static final String CA_COD_TEC = "ca_cod_tec";
	public static final String CA_ENVIOACTA = "ca_envioacta";
	public static final String CA_F_CODIFICA = "ca_f_codifica";
	public static final String CA_F_EJECUCION = "ca_f_ejecucion";
	public static final String CA_F_LEGALIZACION = "ca_f_legalizacion";
	public static final String CA_F_MODIF = "ca_f_modif";
	public static final String CA_F_RESOLUCION = "ca_f_resolucion";
	public static final String CA_HORA_LEGALIZA = "ca_hora_legaliza";
	public static final String CA_LINEAAC = "ca_lineaac";
	public static final String CA_NIC = "ca_nic";
	public static final String CA_OBSERVACION = "ca_observacion";
	public static final String CA_ORDEN = "ca_orden";
	public static final String CA_PLACA = "ca_placa";
	public static final String CA_TIPOACC = "ca_tipoacc";
	public static final String CA_USUGRABA = "ca_usugraba";
	public static final String CA_USUMODIFICA = "ca_usumodifica";
	/**
	 * The cc_ keys form a short group of three that share a prefix and change only in their second
	 * word.
	 */
	public static final String CC_TECNICO = "cc_tecnico";
	public static final String CC_TESTIGO = "cc_testigo";
	public static final String CC_USUARIO = "cc_usuario";
	public static final String CEDULA = "cedula";
	public static final String CEDULA_TECNICO = "cedula_tecnico";
	/**
	 * Several distinct strings name a technician code: "codtecnico" here, "codigo_tecnico"
	 * (CODIGO_TECNICO), "ca_cod_tec", "dm_codtec" and "do_codtec". None of them equals another, so
	 * code that reads a column has to use the exact key the writer used.
	 */
	public static final String CODTECNICO = "codtecnico";
	public static final String CENSO = "censo";
	public static final String CERT_CALIBRACION = "cert_calibracion";
	public static final String CFN = "cfn";
	public static final String CIUDAD = "ciudad";
	public static final String CLASE = "clase";
	public static final String CLAVE = "clave";
	public static final String CN = "cn";
	public static final String CLIENTE = "cliente";
	/**
	 * The value "cod_act_eco" is shorter than the field name. A text search for "actividad" will
	 * not find this column in stored data, and COD_TIPO_ACTIVIDAD_ECO further down follows the
	 * same pattern with "cod_tip_eco".
	 */
	public static final String COD_ACTIVIDAD_ECO = "cod_act_eco";
	/**
	 * COD_ARTICULO ("cod_articulo") and CODARTICULO ("codarticulo") differ only by the underscore,
	 * and they are two separate keys.
	 */
	public static final String COD_ARTICULO = "cod_articulo";
	public static final String COD = "cod";
	public static final String CODCARGO = "codcargo";
	public static final String CODMARCA = "codmarca";
	public static final String CODCLIENTE = "codcliente";
	/**
	 * The albaran keys come as a pair, "codalbaranalta" and "codalbaranbaja", which differ only in
	 * their last four letters.
	 */
	public static final String CODALBARANALTA = "codalbaranalta";
	public static final String CODALBARANBAJA = "codalbaranbaja";
	public static final String CODAREA = "codarea";
	public static final String CODPOSTAL = "codpostal";
	public static final String CODPROFESION = "codprofesion";
	public static final String CODPROVINCIA = "codprovincia";
	public static final String CODMOVINTERNO = "codmovinterno";
	public static final String CODEMBALAJE = "codembalaje";
	public static final String CODIGOUCC = "codigoucc";
	public static final String CODIGO_MATERIAL = "codigo_material";
	public static final String CODENTIDAD = "codentidad";
	public static final String CODEPS = "codeps";
	public static final String CODSUPERVISOR = "codsupervisor";
	public static final String CODFAMILIA = "codfamilia";
	public static final String CODFONDO = "codfondo";
	public static final String CODUBICACION = "codubicacion";
	public static final String CODHGI = "codhgi";
	public static final String CODIGO_TECNICO = "codigo_tecnico";
	public static final String CODARL = "codarl";
	public static final String CODE = "code";
	public static final String CODIGO = "codigo";
	/**
	 * CODIGO_IRREG ("codigo_irreg") and COD_IRREG ("cod_irreg") are two different strings even
	 * though their names look alike.
	 */
	public static final String CODIGO_IRREG = "codigo_irreg";
	public static final String CODARTICULO = "codarticulo";
	/**
	 * The supplier keys come in three forms: a plain "codproveedor" and two numbered ones,
	 * "codproveedor1" and "codproveedor2".
	 */
	public static final String CODPROVEEDOR = "codproveedor";
	public static final String CODPROVEEDOR1 = "codproveedor1";
	public static final String CODPROVEEDOR2 = "codproveedor2";
	public static final String CONTADOR = "contador";
	public static final String COLOR = "color";
	public static final String COMTE_TECNICO = "comte_tecnico";
	/**
	 * The four con keys, "con1" to "con4", are numbered with no gap.
	 */
	public static final String CON1 = "con1";
	public static final String CON2 = "con2";
	public static final String CON3 = "con3";
	public static final String CON4 = "con4";
	public static final String CONTENT = "content";
	public static final String CONTENIDO = "contenido";
	public static final String CONTINUIDAD = "continuidad";
	public static final String CONTRATO = "contrato";
	/**
	 * The suffixes _r, _s and _t recur as a set of three across several groups: CTE_FASE_,
	 * CTE_FN_, FACTOR_, TIEMPO_, VUELTAS_ and the three VOLTAJE_ prefixes. A new member added to
	 * one group will not appear in the others unless it is declared there as well.
	 */
	public static final String CTE_FASE_R = "cte_fase_r";
	public static final String CTE_FASE_S = "cte_fase_s";
	public static final String CTE_FASE_T = "cte_fase_t";
	public static final String CTE_FN_R = "cte_fn_r";
	public static final String CTE_FN_S = "cte_fn_s";
	public static final String CTE_FN_T = "cte_fn_t";
	
	/**
	 * "observa", "observacion" and "observaciones" differ only by their endings, and they are
	 * three separate keys.
	 */
	public static final String OBSERVA = "observa";
	public static final String OBSERVACION = "observacion";
	public static final String OBSERVACIONES = "observaciones";
	public static final String OBSERVACION_DE_ANALISTA = "observacion_de_analista"; 
	public static final String OBSERVACION_FINAL = "observacion_final";
	public static final String OBSER_IRREG = "obser_irreg";
	public static final String OBSER_SELLOS = "obser_sellos";
	/**
	 * The value's word order and its "_nf" ending differ from the field name: it reads
	 * "observacion_testigo_nf", not "observacion_nofirma_testigo". Match on the quoted string.
	 */
	public static final String OBSERVACION_NOFIRMA_TESTIGO = "observacion_testigo_nf";
	/**
	 * The value shortens the field name to "observacion_tecnicopart_nf".
	 */
	public static final String OBSERVACION_NOFIRMA_TECNICO_PARTICULAR = "observacion_tecnicopart_nf";
	/**
	 * The field name has no "nf", but the value "observacion_usuario_nf" ends with "_nf", as its
	 * two neighbours do.
	 */
	public static final String OBSERVACION_USUARIO = "observacion_usuario_nf";
	public static final String OBSERVACION_USO_ENERGIA = "observacion_uso_energia";

	public static final String COD_EQUIPO = "cod_equipo";
	public static final String COD_IRREG = "cod_irreg";
	/**
	 * The value "cod_tip_eco" is a shortened form of the field name.
	 */
	public static final String COD_TIPO_ACTIVIDAD_ECO = "cod_tip_eco";
	public static final String CORRIENTE = "corriente";
	public static final String CONEXIONES = "conexiones";
	public static final String CUENTABANCARIA = "cuentabancaria";

	public static final String COD_TENSION_TRAFO = "cod_tension_trafo";
	public static final String COD_UBICACION_MED = "cod_ubicacion_med";

	/**
	 * C_MAX and C_MIN are a pair whose values differ only after the "c_" prefix.
	 */
	public static final String C_MAX = "c_max";
	public static final String C_MIN = "c_min";
	
	public static final String CT = "ct";
	
	/**
	 * DATE ("date") and FECHA ("fecha") are different strings. Each is a separate key, and neither
	 * stands in for the other.
	 */
	public static final String DATE = "date";
	public static final String DATOS = "datos";
	public static final String DATOS_ADICIONALES = "datos_adicionales";
	public static final String DATOS_PRODUCTO = "datos_producto";
	public static final String DESCRIPCION = "descripcion";
	public static final String DESCRIPCION_CORTA = "descripcion_corta";
	public static final String DESC_COD = "desc_cod";
	public static final String DESC_TENSION_TRAFO = "desc_tension_trafo";
	public static final String DESC_UBICACION_MED = "desc_ubicacion_med";
	public static final String DEST_MEDIDOR = "dest_medidor";
	public static final String DEVICE = "device";
	public static final String DIGITOS = "digitos";
	public static final String DIRECCION = "direccion";
	public static final String DIRECCION_REFERENCIA = "direccion_referencia";
	public static final String DISPLAY = "display";
	/**
	 * The DM_ and DO_ groups run in parallel: acta, cobrable, orden, codigo and codtec appear with
	 * both the "dm_" and the "do_" prefix. DM_ has one more key, "dm_cantmat", so it holds six
	 * keys against DO_'s five.
	 */
	public static final String DM_ACTA = "dm_acta";
	public static final String DM_CANTMAT = "dm_cantmat";
	public static final String DM_COBRABLE = "dm_cobrable";
	public static final String DM_ORDEN = "dm_orden";
	public static final String DM_CODIGO = "dm_codigo";
	public static final String DM_CODTEC = "dm_codtec";
	public static final String DO_ACTA = "do_acta";
	public static final String DO_COBRABLE = "do_cobrable";
	public static final String DO_ORDEN = "do_orden";
	public static final String DO_CODIGO = "do_codigo";
	public static final String DO_CODTEC = "do_codtec";
	public static final String DEPARTAMENTO = "departamento";
	public static final String DEPARTMENT_ID = "department_id";
	public static final String DECIMALES = "decimales";
	
	public static final String EMAIL = "email";
	public static final String EMPRESA = "empresa";
	public static final String EQUIPO = "equipo";
	public static final String ESTADO = "estado";
	public static final String ESTADO_CIVIL = "estado_civil";
	public static final String ESTADO_LOGIN = "estado_login";
	public static final String ESTADO_SERVICIO = "estado_servicio";
	public static final String ESTADO_ACOMETIDA = "estado_acometida";
	public static final String ES_PREDIO = "es_predio";
	public static final String ES_SERVICIO = "es_servicio";
	
	
	/**
	 * FACTOR ("factor") stands apart from the three suffixed keys "factor_r", "factor_s" and
	 * "factor_t".
	 */
	public static final String FACTOR_R = "factor_r";
	public static final String FACTOR_S = "factor_s";
	public static final String FACTOR_T = "factor_t";
	public static final String FASES = "fases";
	public static final String FACTOR = "factor";
	/**
	 * The fecha_ keys all start with "fecha". The bare FECHA stands alone, and the rest add a
	 * second word.
	 */
	public static final String FECHA = "fecha";
	public static final String FECHA_ALTA = "fecha_alta";
	public static final String FECHA_BORRADA = "fecha_borrada";
	public static final String FECHA_CONTRATO = "fecha_contrato";
	public static final String FECHA_FIN = "fecha_fin";
	public static final String FECHA_GUARDADA = "fecha_guardada";
	public static final String FECHA_INGRESO = "fecha_ingreso";
	public static final String FECHA_INICIO = "fecha_inicio";
	public static final String FECHA_NACIMIENTO = "fecha_nacimiento";
	public static final String FECHA_PROCESO = "fecha_proceso";
	public static final String FECHA_RETIRO = "fecha_retiro";
    public static final String FECHA_REPROGRAMACION = "fecha_reprogramacion";
	/**
	 * FRENO and FUNCION are unrelated keys that sit together only because the names are listed in
	 * alphabetical order.
	 */
	public static final String FRENO = "freno";
	public static final String FUNCION = "funcion";
	
	public static final String GIRO = "giro";
	
	public static final String HIJOS = "hijos";
	public static final String HORA = "hora";
	public static final String HORA_FINAL = "hora_final";
	public static final String HORA_INICIO = "hora_inicio";
	
	/**
	 * ID is "id", a separate string from _ID ("_id") and from U_ID ("ID"). Whether the last two
	 * count as the same key depends on how the code that consumes them compares names.
	 */
	public static final String ID = "id";
	public static final String ID_ALARMA = "id_alarma";
	public static final String ID_COUNTRY = "id_country";
	public static final String ID_LINEA_ALBARANALTA = "id_linea_albaranalta";
	
	public static final String ID_MR = "id_mr";
	public static final String ID_PETICION = "id_peticion";
	public static final String ID_PRUEBA = "id_prueba";
	public static final String IMAGEN = "imagen";
	public static final String IMEI = "imei";
	public static final String IMPUESTO = "impuesto";
	public static final String INTEGRADOR = "integrador";
	public static final String IVA = "iva";
	
	/**
	 * Each id_ key is written in full in its value. None of them shares a string with another key
	 * in this class.
	 */
	public static final String ID_SERVER = "id_server";
	public static final String ID_UBICACION_MED = "id_ubicacion_med";
	public static final String ID_TENSION_TRAFO = "id_tension_trafo";
	public static final String ID_TIPO_IRREGULARIDAD = "id_tipo_irregularidad";
	
	/**
	 * "irregularidades" is also the value of TABLE_IRREGULARIDADES, so the same string names both
	 * a column key and a table here. Renaming one field's value leaves the other unchanged.
	 */
	public static final String IRREGULARIDADES = "irregularidades";
	public static final String IRREGULARIDAD = "irregularidad";
	/**
	 * I1 to I3 are one numbered group, and V1 to V3 near the end form a matching group.
	 */
	public static final String I1 = "i1";
	public static final String I2 = "i2";
	public static final String I3 = "i3";
	public static final String IRREGULARIDADES_ID = "irregularidades_id";
	
	/**
	 * KDKH ("kdkh"), VALOR_KDKH ("valor_kdkh"), MED_KD ("med_kd") and MED_KH ("med_kh") are four
	 * separate strings.
	 */
	public static final String KDKH = "kdkh";
	
	public static final String LATITUD = "latitud";	
	
	public static final String LECTURA = "lectura";
	public static final String LABORATORIO = "laboratorio";
	public static final String LOCALIDAD = "localidad";
	public static final String LONGITUD = "longitud";
	public static final String LOTE = "lote";
	public static final String LOG = "log";
	public static final String LOCALIZACION = "localizacion";
	
	public static final String MANO_OBRA_ID = "mano_obra_id";
	public static final String MATERIAL_CANT = "material_cant";
	public static final String MATERIAL_CODFAMILIA = "material_codfamilia";
	public static final String MATERIAL_CODUCC = "material_coducc";
	public static final String MARCA = "marca";
	public static final String MATRICULA_CT = "matricula_ct";
	public static final String MODIFICAR_TICKET = "modificar_ticket";
	/**
	 * The med_ keys share a prefix, but MED_NUM ("med_num") and MED_DIGITOS ("med_digitos") are
	 * not the same strings as NUMERO ("numero") and DIGITOS ("digitos").
	 */
	public static final String MED_ANOMALIA = "med_anomalia";
	public static final String MED_CORRIENTE = "med_corriente";
	public static final String MED_DIGITOS = "med_digitos";
	public static final String MED_FASES = "med_fases";
	public static final String MED_KD = "med_kd";
	public static final String MED_KH = "med_kh";
	public static final String MED_MARCA = "med_marca";
	public static final String MED_NUM = "med_num";
	public static final String MED_TIPO = "med_tipo";
	public static final String MENSAJE = "mensaje";
	public static final String MODEL = "model";	
	public static final String MT = "mt";
	public static final String MOVIL = "movil";
	public static final String MOTIVO_PROVISIONAL = "motivo_provisional";
	public static final String MATRICULA_TRAFO = "matricula_trafo";
	public static final String MOSTRAR_FORM = "mostrar_form";
	
	/**
	 * MO_CODIGO ("mo_codigo") and MO_CODIGO_ ("mo_codigo_") differ only by a trailing underscore
	 * in both name and value, so they are two separate keys.
	 */
	public static final String MO_TIPO = "mo_tipo";
	public static final String MO_VALOR = "mo_valor";
	public static final String MO_CODIGO = "mo_codigo";
	public static final String MO_CODIGO_ = "mo_codigo_";
	public static final String MO_CODUCC = "mo_coducc";
	public static final String MO_DESCRIP = "mo_descrip";
	
	
	/**
	 * NAME ("name") and NOMBRE ("nombre") are separate keys.
	 */
	public static final String NAME = "name";
	public static final String NIF = "nif";
	public static final String NIC = "nic";
	public static final String NIVEL_TENSION = "nivel_tension";
	public static final String NOMBRE = "nombre";
	public static final String NOM_TECNICO = "nom_tecnico";
	public static final String NOT_LECTURA = "not_lectura";
	public static final String NUM_CUOTAS = "num_cuotas";
	/**
	 * Three similar keys exist: NUM_ORDEN ("num_orden"), NUMORDEN ("numorden") further down, and
	 * the plain ORDEN ("orden").
	 */
	public static final String NUM_ORDEN = "num_orden";
	public static final String NUM_LOTE = "num_lote";
	public static final String NUM_FASES = "num_fases";
	public static final String NUMORDEN = "numorden";
	public static final String NIC_REFERENCIA = "nic_referencia";
	public static final String NUMERO = "numero";
	public static final String NUMERO_MEDIDOR_MARCA = "numero_medidor_marca";
	public static final String NUMERO_SERIE = "numero_serie";
	
	
	public static final String ORDEN = "orden";
	public static final String OPCION = "opcion";
	public static final String OPERADOR_INGRESA = "operador_ingresa";
	public static final String OPERADOR_MODIFICA = "operador_modifica";
	public static final String OS_VERSION = "os_version";
	
	public static final String POSICION = "posicion";
	public static final String POTENCIA_NOMINAL = "potencia_nominal";
	
	public static final String PASO = "paso";
	public static final String PASS = "pass";
	/**
	 * The pre keys run "pre1" to "pre11", and the p keys further down run "p1" to "p20". The two
	 * groups never share a string, because each pre key keeps its "pre" prefix.
	 */
	public static final String PRE1 = "pre1";
	public static final String PRE2 = "pre2";
	public static final String PRE3 = "pre3";
	public static final String PRE4 = "pre4";
	public static final String PRE5 = "pre5";
	public static final String PRE6 = "pre6";
	public static final String PRE7 = "pre7";
	public static final String PRE8 = "pre8";
	public static final String PRE9 = "pre9";
	public static final String PRE10 = "pre10";
	public static final String PRE11 = "pre11";
	public static final String PRODUCT = "product";
	public static final String PREGUNTA = "pregunta";
	public static final String PRECIO_ALMACEN = "precio_almacen";
	public static final String PRECIO_COMPRA = "precio_compra";
	public static final String PRECIO_IVA = "precio_iva";
	public static final String PRECIO_PVP = "precio_pvp";
	public static final String PRECIO_TIENDA = "precio_tienda";
	public static final String PRECIO_TICKET = "precio_ticket";
	public static final String PROTOCOLO = "protocolo";
	public static final String PUENTES = "puentes";
	public static final String PROPIEDAD = "propiedad";
	public static final String P1 = "p1";
	public static final String P2 = "p2";
	public static final String P3 = "p3";
	public static final String P4 = "p4";
	public static final String P5 = "p5";
	public static final String P6 = "p6";
	public static final String P7 = "p7";
	public static final String P8 = "p8";
	public static final String P9 = "p9";
	public static final String P10 = "p10";
	public static final String P11 = "p11";
	public static final String P12 = "p12";
	public static final String P13 = "p13";
	public static final String P14 = "p14";
	public static final String P15 = "p15";
	public static final String P16 = "p16";
	public static final String P17 = "p17";
	public static final String P18 = "p18";
	public static final String P19 = "p19";
	public static final String P20 = "p20";
	
	public static final String RANGO = "rango";
	public static final String READ = "read";
	public static final String REFERENCIA = "referencia";
	public static final String RELACION_PERSONA = "relacion_persona";
	public static final String RESOL_ACREDITACION = "resol_acreditacion";
	/**
	 * The value "obs_ret_portafusi" does not follow the field name. Stored data and any query have
	 * to use this exact string, not "retiro_material".
	 */
	public static final String RETIRO_MATERIAL = "obs_ret_portafusi";
	public static final String RETIRO_MEDIDOR = "retiro_medidor";
	public static final String REVISION_LAB = "revision_lab";
	public static final String RH = "rh";
	public static final String ROZAMIENTO = "rozamiento";
	public static final String RUTA = "ruta";
	public static final String RUTA_COMPRIMIDA = "ruta_comprimida";
	/**
	 * The trailing underscore belongs only to the field name, and the value is the single letter
	 * "r". Together with S ("s") and T ("t") below, these are the only one-letter keys.
	 */
	public static final String R_ = "r";
	
	/**
	 * STATE ("state") is not the same key as ESTADO ("estado").
	 */
	public static final String STATE = "state";	
	public static final String STOCK = "stock";
	public static final String STOCK_MINIMO = "stock_minimo";
	public static final String SUBTITULO = "subtitulo";
	public static final String SUELDO = "sueldo";
	public static final String S = "s";
	public static final String SEXO = "sexo";
	public static final String SERIAL = "serial";
	public static final String SERIE = "serie";
	public static final String SERIE_PINZA = "serie_pinza";
	/**
	 * The sello_ keys mix numbered forms ("sello_4", "sello_5") with named ones. The plain SELLO
	 * is "sello", and the upper-case U_SELLO further down is "SELLO".
	 */
	public static final String SELLO = "sello";
	public static final String SELLO_4 = "sello_4";
	public static final String SELLO_5 = "sello_5";
	public static final String SELLO_BORNERA = "sello_bornera";
	public static final String SELLO_CAJA = "sello_caja";
	public static final String SELLO_CUSTODIA = "sello_custodia";
	public static final String SELLO_TAPA = "sello_tapa";
	public static final String SOLICITA_ASESORIA = "solicita_asesoria";
	public static final String SUMINISTRO = "suministro";

	/**
	 * Unlike the column keys, the table-name fields are static but not final. Any code can assign
	 * a different name at run time, and every later read picks it up. Because they are not
	 * constant variables, other classes do not compile in copies of them. The same fact means they
	 * cannot appear as switch case labels or annotation values.
	 */
	public static String TABLE_ALARMAS = "alarmas";
	public static String TABLE_ALARMAS_SUMINISTROS = "alarmas_suministros";
	public static String TABLE_AND_MUNICIPIOS = "and_municipios";
	public static String TABLE_AND_DEPARTAMENTOS = "and_departamentos";
	public static String TABLE_ARTICULOS = "articulos";
	public static String TABLE_ARTICULOSCLIENTE = "articuloscliente";
	public static String TABLE_CLAVE_ORDEN = "clave_orden";
	public static String TABLE_CLIENTES = "clientes";
	public static String TABLE_DATO_CONSUMOS = "dato_consumos";
	public static String TABLE_DATO_MANOOBRA = "dato_manoobra";
	public static String TABLE_DATO_MATERIAL = "dato_material";
	public static String TABLE_DATO_MATERIAL_RET = "dato_material_ret";
	public static String TABLE_EXCEPCIONES = "excepciones";
	public static String TABLE_FAMILIAS = "familias";
	public static String TABLE_IMAGENES = "imagenes";
	public static String TABLE_LOGGER = "logger";
	public static String TABLE_LOGIN = "login";
	/**
	 * The value matches IRREGULARIDADES ("irregularidades"), the column key above, so the same
	 * string appears both as a table name and as a key.
	 */
	public static String TABLE_IRREGULARIDADES = "irregularidades";
	public static String TABLE_IRREGULARIDADES_TIPO = "irregularidades_tipo";
	public static String TABLE_LOGIN_ESTADOS = "login_estados";
	public static String TABLE_MARCAS = "marcas";
	public static String TABLE_MANO_OBRAS = "mano_obras";
	public static String TABLE_MATERIAL_MANO_OBRA = "material_mano_obra";
	public static String TABLE_MATERIAL_RETIRADO = "material_retirado";
	public static String TABLE_MENSAJES_SIPREM = "mensajes_siprem";
	public static String TABLE_NOTIFICACIONES = "notificaciones";
	public static String TABLE_NOTIFICACIONES_FORZADAS_TEMP = "notificaciones_forzadas_temp";
	public static String TABLE_OSF_MATRIZ_MEDIDOR = "osf_matriz_medidor";
	/**
	 * The TABLE_OPEN_ fields through TABLE_OPEN_PRECIN are 28 names that share the "open_" prefix.
	 * The TABLE_OPENR_ block below uses "openr_", so a pattern match on "open_" does not catch
	 * those tables.
	 */
	public static String TABLE_OPEN_ACTA = "open_acta";
	public static String TABLE_OPEN_CLASES_I = "open_clases_i";
	public static String TABLE_OPEN_CLASES_R = "open_clases_r";
	public static String TABLE_OPEN_DESC_MI = "open_desc_mi";
	public static String TABLE_OPEN_DESC_MR = "open_desc_mr";
	public static String TABLE_OPEN_MATER_R = "open_mater_r";
	public static String TABLE_OPEN_MATER_I = "open_mater_i";
	public static String TABLE_OPEN_ORDENES = "open_ordenes";	
	public static String TABLE_OPEN_CODIGOS = "open_codigos";
	public static String TABLE_OPEN_DATOSUM = "open_datosum";
	public static String TABLE_OPEN_DATOSUM_COMERCIAL = "open_datosum_comercial";
	public static String TABLE_OPEN_TARIFAS = "open_tarifas";
	public static String TABLE_OPEN_APARATOS = "open_aparatos";
	public static String TABLE_OPEN_LOTES = "open_lotes";
	public static String TABLE_OPEN_RECIBOS = "open_recibos";
	public static String TABLE_OPEN_ESTADOS = "open_estados";
	public static String TABLE_OPEN_TIPOS = "open_tipos";
	public static String TABLE_OPEN_APACONEN = "open_apaconen";
	public static String TABLE_OPEN_CONSUAPA = "open_consuapa";
	public static String TABLE_OPEN_ANOM = "open_anom";
	public static String TABLE_OPEN_ANOM_REPROGRAMADA = "open_anom_reprogramada";
	public static String TABLE_OPEN_OSACCION = "open_osaccion";
	public static String TABLE_OPEN_OSFLUJO = "open_osflujo";
	public static String TABLE_OPEN_OSACCIONFLUJO = "open_osaccionflujo";
	public static String TABLE_OPEN_PASOSFLUJO = "open_pasosflujo";
	public static String TABLE_OPEN_PASOS = "open_pasos";
	public static String TABLE_OPEN_ETIQUETA = "open_etiqueta";
	public static String TABLE_OPEN_PRECIN = "open_precin";
	
	/**
	 * The TABLE_OPENR_ block holds 12 names, each starting with "openr_".
	 */
	public static String TABLE_OPENR_ANOMALIA = "openr_anomalia";
	public static String TABLE_OPENR_CONAPANU = "openr_conapanu";
	public static String TABLE_OPENR_LECTUAPA = "openr_lectuapa";
	public static String TABLE_OPENR_NUEVOAPA = "openr_nuevoapa";
	public static String TABLE_OPENR_NUEVOFLUJOPASOS = "openr_nuevoflujopasos";
	public static String TABLE_OPENR_OBSERVA = "openr_observa";
	public static String TABLE_OPENR_PASOS = "openr_pasos";
	public static String TABLE_OPENR_PRECIREL = "openr_precirel";
	public static String TABLE_OPENR_RESULORD = "openr_resulord";
	public static String TABLE_OPENR_SCONSTR = "openr_sconstr";
	public static String TABLE_OPENR_TIPOPAGO = "openr_tipopago";
	public static String TABLE_OPENR_VISITA = "openr_visita";
	
	public static String TABLE_ORDENES = "ordenes";
	public static String TABLE_ORDENES_REPROGRAMADAS = "ordenes_reprogramadas";
	public static String TABLE_ORDEN_APORTE = "orden_aporte";
	public static String TABLE_PETICIONES_ORDENES ="peticiones_ordenes";
	/**
	 * The value starts with the singular "peticion_", while TABLE_PETICIONES_ORDENES starts with
	 * "peticiones_".
	 */
	public static String TABLE_PETICIONES_ORDEN_IRREGULARIDAD ="peticion_orden_irregularidad";
	public static String TABLE_PAQUETESJSON_ENVIADOS = "paquetesjson_enviados";
	public static String TABLE_PERSONA_ATIENDE = "persona_atiende";
	/**
	 * TABLE_PRINCIPAL is "principal". The numbered tables append "_2" to "_4", and the rest append
	 * a word after "principal_".
	 */
	public static String TABLE_PRINCIPAL = "principal";
	public static String TABLE_PRINCIPAL_2 = "principal_2";
	public static String TABLE_PRINCIPAL_3 = "principal_3";
	public static String TABLE_PRINCIPAL_4 = "principal_4";
	public static String TABLE_PRINCIPAL_CENSO = "principal_censo";
	public static String TABLE_PRINCIPAL_CENSO_DATOS = "principal_censo_datos";
	public static String TABLE_PRINCIPAL_CENSO_OTROS_DATOS = "principal_censo_otros_datos";
	public static String TABLE_PRINCIPAL_CONTROL = "principal_control";
	public static String TABLE_PRINCIPAL_DATOS_ACOMETIDA = "principal_datos_acometida";
	public static String TABLE_PRINCIPAL_ENCUESTA = "principal_encuesta";
	public static String TABLE_PRINCIPAL_GPS_TRANSFO = "principal_gps_transfo";
	public static String TABLE_PRINCIPAL_IRREGULARIDADES = "principal_irregularidades";
	public static String TABLE_PRINCIPAL_MEDANOMALIA = "principal_medanomalia";
	public static String TABLE_PRINCIPAL_NORMAL = "principal_normal";
	public static String TABLE_PRINCIPAL_NUEVO_MEDIDOR = "principal_nuevo_medidor";
	public static String TABLE_PRINCIPAL_PREGUNTAS = "principal_preguntas";
	public static String TABLE_PRINCIPAL_PREGUNTAS_SEGURIDAD = "principal_preguntas_seguridad";
	public static String TABLE_PRINCIPAL_RESPUESTAS_SEGURIDAD = "principal_respuestas_seguridad";
	public static String TABLE_PRINCIPAL_PRUEBAS = "principal_pruebas";
	public static String TABLE_PRINCIPAL_PRUEBASMEC = "principal_pruebasmec";
	public static String TABLE_PRINCIPAL_PRUEBAS_ALTA = "principal_pruebas_alta";
	public static String TABLE_PRINCIPAL_PRUEBAS_BAJA = "principal_pruebas_baja";
	public static String TABLE_PRINCIPAL_SELLOS_ORDEN = "principal_sellos_orden";
	public static String TABLE_PRINCIPAL_ALARMAS = "principal_alarmas";
	public static String TABLE_PRINCIPAL_SELLOS = "principal_sellos";
	public static String TABLE_PRINCIPAL_SELLOS2 = "principal_sellos2";
	public static String TABLE_PRINCIPAL_CONTROL_PREGUNTAS = "principal_control_preguntas";
	public static String TABLE_POSICION_ORDEN = "posicion_orden";
	public static String TABLE_POSIBLES_MATERIALES = "posibles_materiales";
	public static String TABLE_SERIES = "series";
	/**
	 * "tipo_medidor" is also the value of the column key TIPO_MEDIDOR further down.
	 */
	public static String TABLE_TIPO_MEDIDOR = "tipo_medidor";
	/**
	 * The value ends in the plural "trafos", while the field name ends in TRAFO.
	 */
	public static String TABLE_TIPO_OS_TRAFO = "tipo_os_trafos";
	public static String TABLE_TRAFOS = "trafos";
	/**
	 * "censo" is also the value of the column key CENSO.
	 */
	public static String TABLE_CENSO = "censo";
	public static String TABLE_TENSION_TRAFO = "tension_trafo";
	public static String TABLE_POSICIONES = "posiciones";
	/**
	 * "tipo_os" is also the value of the column key TIPO_OS.
	 */
	public static String TABLE_TIPO_OS = "tipo_os";
	public static String TABLE_UBICACION_MEDIDOR = "ubicacion_medidor";
	public static String TABLE_USO_ENERGIA = "uso_energia";
	/**
	 * Although these lines sit among the table names, the talla_ keys are final again, which makes
	 * them compile-time constants like the other column keys.
	 */
	public static final String TALLA_PANTALON = "talla_pantalon";
	public static final String TALLA_CAMISA = "talla_camisa";
	public static final String TALLA_ZAPATO ="talla_zapato";
	
	public static final String TARIFA = "tarifa";
	public static final String TARJETA_PROFESIONAL = "tarjeta_profesional";
	public static final String TELEFONO = "telefono";
	public static final String TESTIGO = "testigo";
	/**
	 * TPO ("tpo") and TIPO ("tipo") are different strings.
	 */
	public static final String TPO = "tpo";
	public static final String TIEMPO = "tiempo";
	/**
	 * TIME ("time"), TIEMPO ("tiempo") and HORA ("hora") are three separate keys.
	 */
	public static final String TIME = "time";
	public static final String TYPE = "type";
	public static final String TITULO = "titulo";
	public static final String T = "t";
	public static final String TECNOLOGIA = "tecnologia";
	public static final String TECNICO = "tecnico";
	public static final String TIEMPO_R = "tiempo_r";
	public static final String TIEMPO_S = "tiempo_s";
	public static final String TIEMPO_T = "tiempo_t";
	public static final String TIPO = "tipo";
	public static final String TIPO_CENSO = "tipo_censo";
	public static final String TIPO_ACOMETIDA = "tipo_acometida";
	public static final String TIPO_MEDIDOR = "tipo_medidor";
	public static final String TIPO_OS = "tipo_os";
	public static final String TIPO_SELLO = "tipo_sello";
	public static final String TIPO_PAGO = "tipo_pago";
	public static final String TIPO_REV = "tipo_rev";
	/**
	 * The suffixes ff, fn and nt here match the VOLTAJE_FF_, VOLTAJE_FN_ and VOLTAJE_NT_ prefixes
	 * below, but each total_ key is a single string with no _r, _s or _t variant.
	 */
	public static final String TOTAL_FF = "total_ff";
	public static final String TOTAL_FN = "total_fn";
	public static final String TOTAL_NT = "total_nt";
	/**
	 * The to_ keys are a group of three that share their prefix in both name and value.
	 */
	public static final String TO_CODIGO = "to_codigo";
	public static final String TO_PROGRAMA = "to_programa";
	public static final String TO_DESCRIPCION = "to_descripcion";
	
	public static final String VALOR_KDKH = "valor_kdkh";
	public static final String VALOR = "valor";
	public static final String VOLTAJE = "voltaje";
	/**
	 * The nine voltage keys are three prefixes (ff, fn, nt) times the suffixes r, s and t. VOLTAJE
	 * ("voltaje") and VOLTAJE_NOMINAL stand outside that grid.
	 */
	public static final String VOLTAJE_FF_R = "voltaje_ff_r";
	public static final String VOLTAJE_FF_S = "voltaje_ff_s";
	public static final String VOLTAJE_FF_T = "voltaje_ff_t";
	public static final String VOLTAJE_FN_R = "voltaje_fn_r";
	public static final String VOLTAJE_FN_S = "voltaje_fn_s";
	public static final String VOLTAJE_FN_T = "voltaje_fn_t";
	public static final String VOLTAJE_NOMINAL = "voltaje_nominal";
	public static final String VOLTAJE_NT_R = "voltaje_nt_r";
	public static final String VOLTAJE_NT_S = "voltaje_nt_s";
	public static final String VOLTAJE_NT_T = "voltaje_nt_t";
	/**
	 * VRS, VRT, VST and VNT are four-letter-pair keys whose values are the same letters in lower
	 * case.
	 */
	public static final String VRS = "vrs";
	public static final String VRT = "vrt";
	public static final String VST = "vst";
	public static final String VATIOS = "vatios";
	public static final String VNT = "vnt";
	public static final String VEHICULO = "vehiculo";
	public static final String VUELTAS = "vueltas";
	public static final String VUELTAS_R = "vueltas_r";
	public static final String VUELTAS_S = "vueltas_s";
	public static final String VUELTAS_T = "vueltas_t";
	/**
	 * V1 to V3 run from "v1" to "v3" without a gap.
	 */
	public static final String V1 = "v1";
	public static final String V2 = "v2";
	public static final String V3 = "v3";
	
	
	/**
	 * The keys from UNIDADES_CAJA to USUARIOLEGA come after the V group, out of alphabetical
	 * order. Their values follow the same lower-case rule as the rest.
	 */
	public static final String UNIDADES_CAJA = "unidades_caja";
	public static final String WEB = "web";
	public static final String WATUNIDAD = "watunidad";
	public static final String USUARIO = "usuario";
	public static final String USUARIOLEGA = "usuariolega";

	/**
	 * The fields from U_ACTA through U_USUARIO are built by calling toUpperCase() on a lower-case
	 * key when the class is initialised. For example, "acta" becomes "ACTA" and "num_lote" becomes
	 * "NUM_LOTE", with the underscore left as it is. Because a method call sets them, they are not
	 * compile-time constants: other classes read them at run time, and they cannot be switch case
	 * labels. The no-argument toUpperCase() follows the JVM's default locale. The source keys are
	 * constants, so their values are already set when these lines run.
	 */
	public static final String U_ACTA = ACTA.toUpperCase();
	public static final String U_CANTIDAD = CANTIDAD.toUpperCase();
	public static final String U_COD = COD.toUpperCase();
	public static final String U_DEPARTAMENTO = DEPARTAMENTO.toUpperCase();
	public static final String U_DESCRIPCION = DESCRIPCION.toUpperCase();
	public static final String U_DIRECCION = DIRECCION.toUpperCase();
	public static final String U_ESTADO = ESTADO.toUpperCase();
	public static final String U_FECHA = FECHA.toUpperCase();
	public static final String U_HORA = HORA.toUpperCase();
	public static final String U_MARCA = MARCA.toUpperCase();
	public static final String U_NIC = NIC.toUpperCase();
	public static final String U_NUM_LOTE = NUM_LOTE.toUpperCase();
	public static final String U_OBSERVACION = OBSERVACION.toUpperCase();
	public static final String U_ORDEN = ORDEN.toUpperCase();
	public static final String U_PASO = PASO.toUpperCase();
	public static final String U_TECNICO = TECNICO.toUpperCase();
	public static final String U_TIPO = TIPO.toUpperCase();
	/**
	 * USUARIO is "usuario", so U_USUARIO is "USUARIO". It is a different string from USUARIOLEGA
	 * in either case.
	 */
	public static final String U_USUARIO = USUARIO.toUpperCase();
	
	/**
	 * From here to the end, the upper-case keys are written as literals, so they are compile-time
	 * constants again, unlike the derived group above. U_NUMAPA ("NUMAPA") and U_NUM_APA
	 * ("NUM_APA") further down differ only by an underscore.
	 */
	public static final String U_NUMAPA ="NUMAPA";
	public static final String U_NUM_CAMP = "NUM_CAMP";
	public static final String U_SIMBOLO_VAR = "SIMBOLO_VAR";
	public static final String U_F_INST = "F_INST";
	public static final String U_RUTA = "RUTA";
	public static final String U_APE1_CLI = "APE1_CLI";
	public static final String U_APE2_CLI = "APE2_CLI";
	public static final String U_CALLE = "CALLE";
	public static final String U_NUM_PUERTA = "NUM_PUERTA";
	public static final String U_REF_DIR = "REF_DIR";
	public static final String U_MUNICIPIO = "MUNICIPIO";
	public static final String U_LOCALIDAD = "LOCALIDAD";
	public static final String U_NOM_CLI = "NOM_CLI";
	public static final String U_NUM_EXP = "NUM_EXP";
	public static final String U_COD_AV = "COD_AV";
	public static final String U_TFNO_CLI = "TFNO_CLI";
	public static final String U_TIPO_CLIENTE = "TIPO_CLIENTE";
	public static final String U_CGV_SUM = "CGV_SUM";
	public static final String U_COEF_PERDIDAS = "COEF_PERDIDAS";
	public static final String U_TIP_INTENSIDAD = "TIP_INTENSIDAD";
	public static final String U_COD_PLAN = "COD_PLAN";
	public static final String U_MARCA_MEDIDOR = "MARCA_MEDIDOR";
	public static final String U_IRREG_MEDIDOR = "IRREG_MEDIDOR";
	public static final String U_SEC_NIS = "SEC_NIS";
	public static final String U_CONSUMPTION_TYPE_ID = "CONSUMPTION_TYPE_ID";
	public static final String U_NIS_RAD = "NIS_RAD";
	public static final String U_OPCOND = "OPCOND";
	public static final String U_EST_APA = "EST_APA";
	public static final String U_DUPLICADOR = "DUPLICADOR";
	public static final String U_NUEVO_FLUJO = "NUEVO_FLUJO";
	public static final String U_NOM_FINCA = "NOM_FINCA";
	public static final String U_ACC_FINCA = "ACC_FINCA";
	public static final String U_APART_POSTAL = "APART_POSTAL";
	public static final String U_SEC_REC ="SEC_REC";
	public static final String U_DIAMETRO = "DIAMETRO";
	public static final String U_ELSEACCION = "ELSEACCION";
	public static final String U_TIP_TENSION = "TIP_TENSION";
	public static final String U_TIP_CONEXION = "TIP_CONEXION";
	public static final String U_ESTADO2 = "ESTADO2";
	public static final String U_F_LECT = "F_LECT";
	public static final String U_NO_PASO = "NO_PASO";
	public static final String U_COMENT_OS = "COMENT_OS";
	public static final String U_COMENT_OS2 = "COMENT_OS2";
	public static final String U_TIP_ELEMENTO = "TIP_ELEMENTO";
	public static final String U_CO_ELEMENTO = "CO_ELEMENTO";
	public static final String U_PREF_ELEMENTO = "PREF_ELEMENTO";
	public static final String U_NUM_ITIN = "NUM_ITIN";
	public static final String U_RUTAITIN = "RUTAITIN";
	public static final String U_NUM_PASO = "NUM_PASO";
	/**
	 * U_ID is the literal "ID". It has the same letters as ID ("id"), but the two strings are
	 * equal only if compared without regard to case.
	 */
	public static final String U_ID = "ID";
	public static final String U_DESCRIPTION_CONSUMPTION = "DESCRIPTION_CONSUMPTION";
	public static final String U_DESC_EST = "DESC_EST";
	public static final String U_CTE = "CTE";
	public static final String U_TIP_CSMO = "TIP_CSMO";
	public static final String U_CSMO = "CSMO";
	public static final String U_MEDIDA_HORARIA = "MEDIDA_HORARIA";
	public static final String U_DESC_TAR = "DESC_TAR";
	public static final String U_IND_DECISOR = "IND_DECISOR";
	public static final String U_DESC_CLASE = "DESC_CLASE";
	public static final String U_DESC_ETIQ = "DESC_ETIQ";
	
	public static final String U_DESC_TIPO_ORDEN = "DESC_TIPO_ORDEN";		
	public static final String U_DESC_ELEMENTO = "DESC_ELEMENTO";	
	public static final String U_DESC_TIPO = "DESC_TIPO";
	public static final String U_COD_CLASE = "COD_CLASE";
	public static final String U_IND_FORMATO = "IND_FORMATO";
	public static final String U_IND_AV = "IND_AV";
	public static final String U_PROP_APA = "PROP_APA";
	public static final String U_TIP_CONEXION_SGD = "TIP_CONEXION_SGD";
	/**
	 * "NUM_APA" carries the underscore that U_NUMAPA above lacks. The two are distinct keys.
	 */
	public static final String U_NUM_APA="NUM_APA";
	
	/**
	 * The value equals NUM_CUOTAS upper-cased, but it is written as a literal rather than derived,
	 * so a change to NUM_CUOTAS does not carry over to it.
	 */
	public static final String U_NUM_CUOTAS = "NUM_CUOTAS";
	public static final String U_TIP_SERV = "TIP_SERV";
	public static final String U_TIP_CLI = "TIP_CLI";
	public static final String U_MATRICULA_SGD = "MATRICULA_SGD";
	public static final String U_FACTOR_MULTIPLICADOR = "FACTOR_MULTIPLICADOR";
	public static final String U_IND_MAT_UUCC = "IND_MAT_UUCC";
	public static final String U_TIPO_NATURALEZA = "TIPO_NATURALEZA";
	public static final String U_LONGITUD_CONEXION = "LONGITUD_CONEXION";
	public static final String U_TIP_FLUJO ="TIP_FLUJO";
	public static final String U_METODO_ANALISIS_CONSUMOS = "METODO_ANALISIS_CONSUMOS";
	public static final String U_METODO_ANALISIS = "METODO_ANALISIS";
	public static final String U_NUM_RUEDAS = "NUM_RUEDAS";
	public static final String U_TIP_FASE = "TIP_FASE";
	/**
	 * U_NUM_RUE ("NUM_RUE") and U_NUM_RUEDAS ("NUM_RUEDAS") are separate keys.
	 */
	public static final String U_NUM_RUE = "NUM_RUE";
	public static final String U_TIP_APA = "TIP_APA";
	public static final String U_TIP_VIA = "TIP_VIA";
	public static final String U_CO_ACCEJE = "CO_ACCEJE";
	/**
	 * The literal "LECTURA" matches LECTURA upper-cased, but it is declared independently of it.
	 * U_LECT further down is the shorter "LECT".
	 */
	public static final String U_LECTURA = "LECTURA";	
	public static final String U_NUM_PRECIN = "NUM_PRECIN";
	public static final String U_IMP_CTA ="IMP_CTA";
	public static final String U_COBRABLE = "COBRABLE";
	public static final String U_TIP_OS = "TIP_OS";
	
	public static final String U_AOL_APA = "AOL_APA";
	public static final String U_COD_EMP_ASIG = "COD_EMP_ASIG";
	public static final String U_COD_FAMILIA = "COD_FAMILIA";
	public static final String U_COD_MAT = "COD_MAT";
	public static final String U_COD_MVC = "COD_MVC";
	public static final String U_COD_SAP = "COD_SAP";
	public static final String U_COD_TAR = "COD_TAR";
	public static final String U_CONDICION = "CONDICION";
	public static final String U_CONSTANTE = "CONSTANTE";
	public static final String U_CONSUMO = "CONSUMO";
	public static final String U_CONS_APARAT = "CONS_APARAT";
	public static final String U_CO_MARCA = "CO_MARCA";
	public static final String U_CO_PRIOR_ORD = "CO_PRIOR_ORD";
	public static final String U_CSMO_PROM = "CSMO_PROM";
	public static final String U_CUMPLIDO = "CUMPLIDO";
	/**
	 * U_DESC_COD is "DESC_COD" and DESC_COD is "desc_cod". They are two fields with two separate
	 * declarations.
	 */
	public static final String U_DESC_COD = "DESC_COD";
	public static final String U_DESC_COD_PRIORIDAD = "DESC_COD_PRIORIDAD";
	public static final String U_DESC_COD_SAP = "DESC_COD_SAP";
	public static final String U_FECHA_FABR = "FECHA_FABR";
	public static final String U_FECHA_INSTA = "FECHA_INSTA";
	public static final String U_FECHA_PROXIMA_CALIBRAC = "FECHA_PROXIMA_CALIBRAC";
	public static final String U_FECHA_PROX_VERIFICAC = "FECHA_PROX_VERIFICAC";
	public static final String U_FECHA_ULT_REVISI = "FECHA_ULT_REVISI";
	public static final String U_F_ESTM_REST = "F_ESTM_REST";
	public static final String U_F_FABRIC = "F_FABRIC";
	public static final String U_F_FACT = "F_FACT";
	public static final String U_F_GEN = "F_GEN";
	public static final String U_F_VCTO_FACT = "F_VCTO_FACT";
	public static final String U_HORA_CITA = "HORA_CITA";
	public static final String U_HORA_FIN = "HORA_FIN";
	public static final String U_HORA_INICIO = "HORA_INICIO";
	public static final String U_ID_OSF_MATRIZ = "ID_OSF_MATRIZ";
	public static final String U_IMP_TOT_REC = "IMP_TOT_REC";
	public static final String U_IND_ACTA = "IND_ACTA";
	public static final String U_IND_BAJA_TEN = "IND_BAJA_TEN";
	public static final String U_IND_LIQUIDABLE = "IND_LIQUIDABLE";
	public static final String U_LECT = "LECT";
	public static final String U_NUM_OS = "NUM_OS";
	public static final String U_NUM_RE = "NUM_RE";
	public static final String U_PLAN_COMERCIAL = "PLAN_COMERCIAL";
	public static final String U_POT = "POT";
	public static final String U_SAP_MEDIDOR = "SAP_MEDIDOR";
	/**
	 * The literal "SELLO" matches SELLO upper-cased, but it is not derived from it, unlike U_ACTA
	 * and the rest of that group.
	 */
	public static final String U_SELLO = "SELLO";
	public static final String U_TIPO_MATERIAL = "TIPO_MATERIAL";
	public static final String U_TIPO_MEDIDOR = "TIPO_MEDIDOR";
	public static final String U_TIPO_REGULADOR = "TIPO_REGULADOR";
	public static final String U_TIP_SUMINISTRO = "TIP_SUMINISTRO;";
	
}
