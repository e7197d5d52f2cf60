/*
 * Holds the SQL text that builds and seeds a local SQLite database, one public static final string
 * per statement, with no methods. Most constants are CREATE TABLE statements. Their table names
 * and several column names are spliced in from DatabaseInstancesHelper, so the schema and any code
 * that reads those same constants agree on identifiers. The remaining constants are multi-row
 * INSERT statements that fill lookup tables: appliance wattages for two census tables, order types
 * and pre-work questions. Each seed insert only succeeds after its table's CREATE statement has
 * run, and it succeeds only once, because the first column it writes is an INTEGER PRIMARY KEY.
 */
package sas.sipremcol.co.sol.helpers;

/**
 * Each constant is one complete statement ending in a semicolon, so a caller can run them one at a
 * time through a single-statement execute call. Column type words such as TEXT, INTEGER, NUMERIC
 * and INT only set SQLite type affinity, not strict types. A quoted default such as DEFAULT '0' in
 * an INTEGER column is therefore stored as the integer 0. Names in single quotes inside CREATE
 * TABLE are read by SQLite as identifiers, so 'NUM_OS' names a column and is not a string value.
 */
public class DatabaseCreateTablesHelper {

    /**
     * Seeds all 73 appliance codes, 1 through 73, into the census table as one statement. The
     * columns match CREATE_TABLE_CENSO: codigo, equipo and a whole-number watunidad. The table
     * name is written literally here instead of being taken from
     * DatabaseInstancesHelper.TABLE_CENSO, so renaming that constant does not change this
     * statement. Because codigo is the primary key, running the statement a second time hits a
     * uniqueness conflict on code 1. SQLite then aborts the whole statement, so a partial reseed
     * leaves no rows behind.
     */
    public static final String INSERTAR_DATOS_TABLA_CENSO = "INSERT INTO `censo` (`codigo`, `equipo`, `watunidad`) VALUES (1, 'ABANICO DE TECHO', 167), (2, 'ABANICO DE MESA', 57), (3, 'AIRE ACOND 3/4 HP', 710), (4, 'AIRE ACOND 1 HP', 1700), (5, 'AIRE ACOND 1.5 HP', 2251), (6, 'AIRE ACOND 2 HP', 2654), (7, 'ASADOR', 1500), (8, 'ASPIRADORA ', 435), (9, 'BATIDORA', 151), (10, 'BRILLADORA', 150), (11, 'BOTELLERO GDE 19 PIES', 493), (12, 'BOTELLERO MED 10 PIES', 464), (13, 'BOTELLERO PQÑ 7 PIES', 303), (14, 'CAFETERA', 625), (15, 'CALENTADOR', 1755), (16, 'COMPUTADOR', 100), (17, 'CONGELADOR GRANDE', 417), (18, 'CONGELADOR PQÑ', 250), (19, 'EQUIPO DE SONIDO', 60), (20, 'ESTUFA 1 HORNILLA', 1085), (21, 'ESTUFA 2 HORNILLA', 2170), (22, 'ESTUFA 3 HORNILLA', 3255), (23, 'ESTUFA 4 HORNILLA', 4340), (24, 'ENFRIADOR 2 CUERPOS (COOLER BANK)', 987), (25, 'ENFRIADOR 3 CUERPOS (COOLER BANK)', 2831), (26, 'FOCO (BONBILLO) 60W', 60), (27, 'FOCO (BONBILLO) 100W', 100), (28, 'FOTOCOPIADORA PEQUEÑA', 700), (29, 'FOTOCOPIADORA GRANDE', 1102), (30, 'GRABADORA', 22), (31, 'HORNO ELECTRICO', 2400), (32, 'HORNO MICROONDAS', 770), (33, 'LAMPARA FLUORES 20 W', 20), (34, 'LAMPARA FLUORES 40 W', 40), (35, 'LAMPARA FLUORES 96 W', 75), (36, 'LAVADORA DE ROPA PQÑ', 330), (37, 'LAVADORA DE ROPA GDE', 450), (38, 'LAVADOR PLATOS AUT.', 450), (39, 'LICUADORA', 100), (40, 'MAQUINA DE COSER', 110), (41, 'ELECTROBOMBA 1 HP', 746), (42, 'ELECTROBOMBA 1.5 HP', 1200), (43, 'ELECTROBOMBA 2 HP', 1500), (44, 'NEVERA MOSTRADOR DOBLE', 776), (45, 'NEVERA MOSTRADOR SENCILLA', 426), (46, 'NEVERA GRANDE', 227), (47, 'NEVERA MEDIANA', 189), (48, 'NEVERA PEQUEÑA', 140), (49, 'PLANCHA', 1100), (50, 'RADIO', 22), (51, 'REPRODUCTOR DE DVD', 25), (52, 'REGISTRADORA', 40), (53, 'SECADOR DE PELO', 516), (54, 'SECADOR DE ROPA', 1500), (55, 'SOLDADOR', 2000), (56, 'TALADRO', 150), (57, 'TOSTADORA DE PAN', 750), (58, 'TRITURADORA', 550), (59, 'TELEVISOR GRANDE', 100), (60, 'TELEVISOR PEQUEÑO', 55), (61, 'TELEVISOR LCD 19pg', 100), (62, 'TELEVISOR LCD 26pg', 124), (63, 'TELEVISOR LCD 32pg', 155), (64, 'TELEVISOR PLASMA 32pg', 190), (65, 'TELEVISOR PLASMA 42pg', 330), (66, 'VENTILADOR PATTON PQÑ', 160), (67, 'VENTILADOR PATTON GND', 240), (68, 'VITRINA CALENADORA', 100), (69, 'VITRINA ENFRIADORA ', 278), (70, 'VIDEO', 60), (71, 'WAFLERA', 1100), (72, 'ESPRIMIDOR', 125), (73, 'IMPRESORA RESIDENCIAL', 180);";

    // ALARMAS
    public static final String CREATE_TABLE_ALARMAS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_ALARMAS + " (id INTEGER,descripcion TEXT);";
    /**
     * Links alarm ids to a supply identifier, whose column name comes from U_NIC, plus an order, a
     * state and a date. id is TEXT with no key constraint, so duplicate or NULL ids are all
     * accepted. Rows are told apart only by SQLite's hidden rowid.
     */
    public static final String CREATE_TABLE_ALARMAS_SUMINISTROS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_ALARMAS_SUMINISTROS + " (id TEXT DEFAULT NULL," + DatabaseInstancesHelper.U_NIC + " TEXT,id_alarma INTEGER,orden TEXT,estado INTEGER,fecha TEXT);";
    // AND_DEPARTAMENTOS
    public static final String CREATE_TABLE_AND_DEPARTAMENTOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_AND_DEPARTAMENTOS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,id_country INTEGER,name TEXT,code INTEGER);";
    //AND_MUNICCIPIOS
    public static final String CREATE_TABLE_AND_MUNICIPIOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_AND_MUNICIPIOS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,department_id INTEGER,name TEXT,code INTEGER);";
    //ARTICULOS
    public static final String CREATE_TABLE_ARTICULOS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_ARTICULOS + " (codarticulo INTEGER PRIMARY KEY,codfamilia INTEGER,referencia TEXT,descripcion TEXT,impuesto NUMERIC,codproveedor1 NUMERIC NOT NULL DEFAULT '1',codproveedor2 NUMERIC,descripcion_corta TEXT,codubicacion INTEGER,stock INTEGER,stock_minimo INTEGER,aviso_minimo TEXT NOT NULL DEFAULT '0',datos_producto TEXT,fecha_alta TEXT NOT NULL DEFAULT '0000-00-00',codembalaje INTEGER,unidades_caja INTEGER,precio_ticket TEXT NOT NULL DEFAULT '0',modificar_ticket TEXT NOT NULL DEFAULT '0',observaciones TEXT,precio_compra NUMERIC DEFAULT NULL,precio_almacen NUMERIC DEFAULT NULL,precio_tienda NUMERIC DEFAULT NULL,precio_pvp NUMERIC DEFAULT NULL,precio_iva NUMERIC DEFAULT NULL,iva NUMERIC,imagen TEXT,borrado TEXT NOT NULL DEFAULT '0',serie INTEGER,codigoucc TEXT);";
    //ARTICULOSCLIENTE
    public static final String CREATE_TABLE_ARTICULOSCLIENTE = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_ARTICULOSCLIENTE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,codigo_tecnico INTEGER,codigo_material INTEGER,cantidad_material INTEGER);";
    //CENSO
    public static final String CREATE_TABLE_CENSO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_CENSO + " (codigo INTEGER PRIMARY KEY,equipo TEXT,watunidad INTEGER);";
    //CLAVE ORDEN
    public static final String CREATE_TABLE_CLAVE_ORDEN = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_CLAVE_ORDEN + " (num_orden TEXT,clave TEXT);";
    //CLIENTES
    public static final String CREATE_TABLE_CLIENTES = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_CLIENTES + " (codcliente INTEGER PRIMARY KEY AUTOINCREMENT,nombre TEXT,nif TEXT,direccion TEXT,codarea INTEGER DEFAULT '0',localidad TEXT,codprovincia INTEGER DEFAULT '0',codentidad INTEGER DEFAULT '0',cuentabancaria TEXT,codpostal TEXT,telefono TEXT,movil TEXT,email TEXT,web TEXT,borrado INTEGER DEFAULT '0',codsupervisor INTEGER,tpo TEXT,fecha_ingreso TEXT,brigada TEXT,operador_ingresa TEXT,operador_modifica TEXT,rh TEXT,nic TEXT,caja_compensacion TEXT,tarjeta_profesional TEXT,fecha_nacimiento TEXT,sexo TEXT,sueldo NUMERIC,contrato TEXT,fecha_contrato TEXT,fecha_retiro TEXT,estado_civil TEXT,hijos INTEGER,codprofesion INTEGER,codeps INTEGER,codfondo INTEGER,codarl INTEGER,talla_camisa TEXT,talla_pantalon TEXT,talla_zapato TEXT,codcargo INTEGER,vehiculo TEXT,anexo1 TEXT,anexo2 TEXT);";
    //DATO_MANOOBRA
    public static final String CREATE_TABLE_DATO_MANOOBRA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_DATO_MANOOBRA  + " (id INTEGER PRIMARY KEY AUTOINCREMENT,do_acta TEXT DEFAULT NULL,do_codigo INTEGER DEFAULT NULL,do_orden TEXT DEFAULT NULL,do_codtec INTEGER DEFAULT NULL,do_cobrable INTEGER DEFAULT NULL);";
    //DATO_MATERIAL
    public static final String CREATE_TABLE_DATO_MATERIAL = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_DATO_MATERIAL + " (id INTEGER PRIMARY KEY AUTOINCREMENT,dm_acta TEXT DEFAULT NULL,dm_codigo INTEGER DEFAULT NULL,dm_cantmat NUMERIC DEFAULT NULL,dm_orden TEXT DEFAULT NULL,dm_codtec INTEGER DEFAULT NULL,dm_cobrable INTEGER NOT NULL);";
    //DATO_MATERIAL_RETIRADO
    public static final String CREATE_TABLE_DATO_MATERIAL_RET = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_DATO_MATERIAL_RET + " (id INTEGER PRIMARY KEY AUTOINCREMENT,acta TEXT DEFAULT NULL,id_mr INTEGER DEFAULT NULL,cantidad INTEGER DEFAULT NULL,orden TEXT DEFAULT NULL,codtecnico INTEGER DEFAULT NULL);";
    //EXCEPCIONES
    public static final String CREATE_TABLE_EXCEPCIONES = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_EXCEPCIONES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,usuario TEXT,empresa TEXT,fecha TEXT,hora TEXT,clase TEXT,mensaje TEXT,observacion TEXT,datos_adicionales TEXT);";
    //FAMILIA_ARTICULOS
    public static final String CREATE_TABLE_FAMILIAS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_FAMILIAS + " (codfamilia INTEGER PRIMARY KEY AUTOINCREMENT,nombre TEXT DEFAULT NULL,borrado TEXT DEFAULT '0');";
    //IMAGE_GEO
    public static final String CREATE_TABLE_IMAGENES = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_IMAGENES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,nombre TEXT, paso TEXT, ruta TEXT, ruta_comprimida TEXT, estado TEXT, fecha_guardada TEXT, fecha_borrada TEXT, num_orden TEXT);";
    //IRREGULARIDADES
    public static final String CREATE_TABLE_IRREGULARIDADES = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_IRREGULARIDADES + " (id INTEGER PRIMARY KEY,irregularidad TEXT,mostrar_form INTEGER DEFAULT 0);";
    //IRREGULARIDADES_TIPO
    public static final String CREATE_TABLE_IRREGULARIDADES_TIPO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_IRREGULARIDADES_TIPO + " (id TEXT DEFAULT '', cod_irreg INTEGER, descripcion TEXT, codhgi TEXT);";
    //TABLE_LOGGER
    public static final String CREATE_TABLE_LOGGER = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_LOGGER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, fecha TEXT, hora TEXT, clase TEXT, funcion TEXT, log TEXT);";
    //TABLA LOGIN
    public static final String CREATE_TABLE_LOGIN = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_LOGIN + " (contador INTEGER PRIMARY KEY AUTOINCREMENT, usuario TEXT, pass TEXT, fecha TEXT, hora TEXT, empresa TEXT, imei TEXT, os_version TEXT, api_level TEXT, device TEXT, model TEXT, product TEXT, accion TEXT, estado INTEGER, actualizado INTEGER, estado_login TEXT);";
    //LOGIN_ESTADOS
    public static final String CREATE_TABLE_LOGIN_ESTADOS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_LOGIN_ESTADOS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cod TEXT, estado TEXT, desc_cod TEXT);";
    //MANO_OBRAS
    public static final String CREATE_TABLE_MANO_OBRAS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_MANO_OBRAS + " (mo_codigo TEXT PRIMARY KEY, mo_coducc TEXT DEFAULT NULL, mo_codigo_ TEXT DEFAULT NULL, mo_tipo TEXT DEFAULT NULL, mo_descrip TEXT, mo_valor TEXT DEFAULT NULL);";
    //MARCAS
    public static final String  CREATE_TABLE_MARCAS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_MARCAS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, " + DatabaseInstancesHelper.U_COD + " TEXT, borrado INTEGER);";
    //MATERIAL_RETIRADO
    public static final String CREATE_TABLE_MATERIAL_RETIRADO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_MATERIAL_RETIRADO + " (id_mr INTEGER PRIMARY KEY AUTOINCREMENT, codigoucc TEXT, descripcion TEXT);";
    //MENSAJES_SIPREM
    public static final String CREATE_TABLE_MENSAJES_SIPREM  = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_MENSAJES_SIPREM + " (id INTEGER PRIMARY KEY, titulo TEXT, subtitulo TEXT, contenido TEXT, fecha TEXT, hora TEXT);";
    //TABLA NOTIFICACIONES
    public static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_NOTIFICACIONES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,state INTEGER,content TEXT,time TEXT,date TEXT,read INTEGER);";
    // NOTIFICACIONES_FORZADAS_TEMP
    public static final String CREATE_TABLE_NOTIFICATIONS_FORCED_TEMP = "CREATE TABLE "+ DatabaseInstancesHelper.TABLE_NOTIFICACIONES_FORZADAS_TEMP +" (id INTEGER PRIMARY KEY AUTOINCREMENT,state INTEGER,content TEXT,time TEXT,date TEXT);";
    //OPEN_ACTA
    public static final String CREATE_TABLE_OPEN_ACTA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_ACTA + " ('ID' INTEGER PRIMARY KEY, '" + DatabaseInstancesHelper.U_FECHA + "' TEXT NOT NULL, '" + DatabaseInstancesHelper.U_HORA + "' TEXT NOT NULL, '" + DatabaseInstancesHelper.U_ACTA + "' TEXT NOT NULL, '" + DatabaseInstancesHelper.U_ORDEN + "' TEXT NOT NULL, '" + DatabaseInstancesHelper.U_TECNICO + "' TEXT NOT NULL);";
    //OPEN_ANOM
    public static final String CREATE_TABLE_OPEN_ANOM = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_ANOM + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, '" + DatabaseInstancesHelper.U_COD + "' TEXT DEFAULT NULL, 'DESC_COD' TEXT DEFAULT NULL);";
    //OPEN_ANOM_R
    public static final String CREATE_TABLE_OPEN_ANOM_R = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_ANOM_REPROGRAMADA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT DEFAULT NULL, '" + DatabaseInstancesHelper.U_COD + "' TEXT DEFAULT NULL, 'DESC_COD' TEXT DEFAULT NULL);";
    //TABLE_OPEN_APACONEN
    public static final String CREATE_TABLE_OPEN_APACONEN = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_APACONEN + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL," + "'NUM_OS' TEXT DEFAULT NULL," + "'CO_MARCA' TEXT DEFAULT NULL," + "'NUM_APA' TEXT DEFAULT NULL," + "'TIP_CSMO' TEXT DEFAULT NULL," + "'NUM_RUE' INTEGER  DEFAULT NULL," + "'CTE' REAL DEFAULT NULL," + "'LECT' TEXT DEFAULT NULL," + "'F_LECT' TEXT DEFAULT NULL," + "'CSMO' TEXT DEFAULT NULL," + "'NIS_RAD' TEXT DEFAULT NULL);";
    //TABLE_OPEN_MATERIAL_MANO_OBRA
    public static final String CREATE_TABLE_MATERIAL_MANO_OBRA = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_MATERIAL_MANO_OBRA + " ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'COD_FAMILIA' TEXT NOT NULL,'COD_AV' TEXT NOT NULL,'COD_MAT' TEXT NOT NULL);";
    //APARATOS
    public static final String CREATE_TABLE_OPEN_APARATOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_APARATOS + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'NUM_OS' TEXT DEFAULT NULL, 'NIS_RAD' TEXT DEFAULT NULL, 'NUM_APA' TEXT DEFAULT NULL, 'CO_MARCA' TEXT DEFAULT NULL, 'TIP_APA' TEXT DEFAULT NULL, 'EST_APA' TEXT DEFAULT NULL, 'AOL_APA' TEXT DEFAULT NULL, 'TIP_INTENSIDAD' TEXT DEFAULT NULL, 'TIP_FASE' TEXT DEFAULT NULL, 'TIP_TENSION' TEXT DEFAULT NULL, 'F_INST' TEXT DEFAULT NULL, 'F_FABRIC' TEXT DEFAULT NULL, 'CSMO_PROM' TEXT DEFAULT NULL);";
    //TABLA CLASES INFORMATIVAS
    public static final String CREATE_TABLE_OPEN_CLASES_I = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_CLASES_I + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'NUM_PASO' INTEGER  DEFAULT NULL, 'CO_ACCEJE' TEXT DEFAULT NULL, 'COD_CLASE' TEXT DEFAULT NULL, 'DESC_CLASE' TEXT DEFAULT NULL, 'NUEVO_FLUJO' INTEGER DEFAULT NULL);";
    //CLASES_R
    public static final String CREATE_TABLE_OPEN_CLASES_R = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_CLASES_R + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'NUM_PASO' INTEGER DEFAULT NULL, 'CO_ACCEJE' TEXT DEFAULT NULL, 'COD_CLASE' TEXT DEFAULT NULL, 'DESC_CLASE' TEXT DEFAULT NULL, 'NUEVO_FLUJO' INTEGER DEFAULT NULL);";
    //TABLE_OPEN_CODIGOS
    public static final String CREATE_TABLE_OPEN_CODIGOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_CODIGOS + " ('" + DatabaseInstancesHelper.U_COD + "' TEXT DEFAULT NULL, 'DESC_COD' TEXT DEFAULT NULL);";
    //TABLE_OPEN_CONSUAPA
    public static final String CREATE_TABLE_OPEN_CONSUAPA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_CONSUAPA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'TIP_CSMO' TEXT DEFAULT NULL, 'TIP_APA' TEXT DEFAULT NULL, 'IND_BAJA_TEN' TEXT DEFAULT NULL);";
    //TABLA OPEN_DATOSUM
    public static final String CREATE_TABLE_OPEN_DATOSUM = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_DATOSUM + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'NIS_RAD' TEXT DEFAULT NULL, 'SEC_NIS' TEXT DEFAULT NULL, '" + DatabaseInstancesHelper.U_NIC +"' TEXT DEFAULT NULL, 'TIP_SERV' TEXT DEFAULT NULL, 'TIP_SUMINISTRO;' TEXT DEFAULT NULL, 'COD_TAR' TEXT DEFAULT NULL, 'TIP_CONEXION' TEXT DEFAULT NULL, 'TIP_TENSION' TEXT DEFAULT NULL, 'POT' TEXT DEFAULT NULL, 'NUM_EXP' TEXT DEFAULT NULL, 'NUM_RE' TEXT DEFAULT NULL, 'RUTA' TEXT DEFAULT NULL, 'NUM_ITIN' TEXT DEFAULT NULL, 'MUNICIPIO' TEXT DEFAULT NULL, 'LOCALIDAD' TEXT DEFAULT NULL, '" + DatabaseInstancesHelper.U_DEPARTAMENTO + "' TEXT DEFAULT NULL, 'TIP_VIA' TEXT DEFAULT NULL, 'CALLE' TEXT DEFAULT NULL, 'NUM_PUERTA' TEXT DEFAULT NULL, 'DUPLICADOR' TEXT DEFAULT NULL, 'CGV_SUM' TEXT DEFAULT NULL, 'NOM_FINCA' TEXT DEFAULT NULL, 'REF_DIR' TEXT DEFAULT NULL, 'ACC_FINCA' TEXT DEFAULT NULL, 'APART_POSTAL' TEXT DEFAULT NULL, 'APE1_CLI' TEXT DEFAULT NULL, 'APE2_CLI' TEXT DEFAULT NULL, 'NOM_CLI' TEXT DEFAULT NULL, 'TFNO_CLI' TEXT DEFAULT NULL, 'TIP_CLI' TEXT DEFAULT NULL, '" + DatabaseInstancesHelper.U_DIRECCION + "' TEXT DEFAULT NULL, 'TIP_CONEXION_SGD' TEXT DEFAULT NULL, 'MATRICULA_SGD' TEXT DEFAULT NULL);";
    //DESC_MI
    public static final String CREATE_TABLE_OPEN_DESC_MI = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_DESC_MI + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'CO_ELEMENTO' TEXT DEFAULT NULL, 'DESC_ELEMENTO' TEXT DEFAULT NULL, 'NUEVO_FLUJO' INTEGER DEFAULT NULL);";
    //DESC_MR
    public static final String CREATE_TABLE_OPEN_DESC_MR = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_DESC_MR + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'CO_ELEMENTO' TEXT DEFAULT NULL, 'DESC_ELEMENTO' TEXT DEFAULT NULL, 'NUEVO_FLUJO' INTEGER DEFAULT NULL);";
    //ESTADOS
    public static final String CREATE_TABLE_OPEN_ESTADOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_ESTADOS + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, '" + DatabaseInstancesHelper.U_ESTADO + "' TEXT DEFAULT NULL, 'DESC_EST' TEXT DEFAULT NULL);";
    // TABLA ETIQUETA
    public static final String CREATE_TABLE_OPEN_ETIQUETA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_ETIQUETA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'DESC_ETIQ' TEXT DEFAULT NULL);";
    //LOTES
    public static final String CREATE_TABLE_OPEN_LOTES = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_LOTES + " (id INTEGER PRIMARY KEY, fecha TEXT NOT NULL, num_lote TEXT NOT NULL, observa TEXT NOT NULL, estado INTEGER NOT NULL, usuario TEXT NOT NULL);";
    //TABLA MATER_I
    public static final String CREATE_TABLE_OPEN_MATER_I = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_MATER_I + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'COD_CLASE' TEXT DEFAULT NULL, 'CO_ACCEJE' TEXT DEFAULT NULL, 'CO_ELEMENTO' TEXT DEFAULT NULL, 'TIP_ELEMENTO' TEXT DEFAULT NULL, 'PREF_ELEMENTO' TEXT DEFAULT NULL, 'IND_FORMATO' TEXT DEFAULT NULL, 'NUEVO_FLUJO' INTEGER DEFAULT NULL);";
    //MATER_R
    public static final String CREATE_TABLE_OPEN_MATER_R = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_MATER_R + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL, 'COD_CLASE' TEXT DEFAULT NULL, 'CO_ACCEJE' TEXT DEFAULT NULL, 'CO_ELEMENTO' TEXT DEFAULT NULL, 'TIP_ELEMENTO' TEXT DEFAULT NULL, 'PREF_ELEMENTO' TEXT DEFAULT NULL, 'IND_FORMATO' TEXT DEFAULT NULL, 'NUEVO_FLUJO' INTEGER DEFAULT NULL);";
    // TABLA ORDENES
    public static final String CREATE_TABLE_OPEN_ORDENES = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_ORDENES + " ('NUM_OS' TEXT DEFAULT NULL,'TIP_OS' TEXT DEFAULT NULL,'TIP_SERV' TEXT DEFAULT NULL,'F_GEN' TEXT DEFAULT NULL,'F_ESTM_REST' TEXT DEFAULT NULL,'HORA_CITA' TEXT DEFAULT NULL,'CO_PRIOR_ORD' TEXT DEFAULT NULL,'NIS_RAD' TEXT DEFAULT NULL,'" + DatabaseInstancesHelper.U_NIC + "' TEXT DEFAULT NULL,'SEC_NIS' TEXT DEFAULT NULL,'" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT DEFAULT NULL,'COD_EMP_ASIG' TEXT DEFAULT NULL,'NUM_CAMP' TEXT DEFAULT NULL,'IND_MAT_UUCC' TEXT DEFAULT NULL,'IND_ACTA' TEXT DEFAULT NULL,'COMENT_OS' TEXT DEFAULT NULL,'COMENT_OS2' TEXT DEFAULT NULL,'DESC_TIPO_ORDEN' TEXT DEFAULT NULL,'DESC_COD_PRIORIDAD' TEXT DEFAULT NULL,'" + DatabaseInstancesHelper.U_DIRECCION + "' TEXT DEFAULT NULL,'RUTAITIN' TEXT DEFAULT NULL,'" + DatabaseInstancesHelper.U_ESTADO + "' TEXT DEFAULT NULL,'" + DatabaseInstancesHelper.U_USUARIO + "' TEXT NOT NULL,'ESTADO2' INTEGER NOT NULL);";
    // TABLA OSACCION
    public static final String CREATE_TABLE_OPEN_OSACCION = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_OSACCION + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'TIP_OS' TEXT DEFAULT NULL,'NUM_PASO' INTEGER  DEFAULT NULL,'CO_ACCEJE' TEXT DEFAULT NULL,'IND_LIQUIDABLE' TEXT DEFAULT NULL,'DESC_COD' TEXT DEFAULT NULL);";
    // TABLA OSACCION FLUJO
    public static final String CREATE_TABLE_OPEN_OSACCIONFLUJO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_OSACCIONFLUJO + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'TIP_OS' TEXT DEFAULT NULL,'NUM_PASO' INTEGER  DEFAULT NULL,'CO_ACCEJE' TEXT DEFAULT NULL,'IND_LIQUIDABLE' TEXT DEFAULT NULL,'DESC_COD' TEXT DEFAULT NULL,'TIP_FLUJO' TEXT DEFAULT NULL);";
    // TABLA OSFLUJO
    public static final String CREATE_TABLE_OPEN_OSFLUJO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_OSFLUJO + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'TIP_FLUJO' TEXT DEFAULT NULL,'TIP_OS' TEXT DEFAULT NULL,'CO_ACCEJE' TEXT DEFAULT NULL);";
    // TABLA PASOS
    public static final String CREATE_TABLE_OPEN_PASOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_PASOS + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT DEFAULT NULL,'NUM_PASO' INTEGER  DEFAULT NULL,'OPCOND' INTEGER  DEFAULT NULL,'" + DatabaseInstancesHelper.U_DESCRIPCION + "' TEXT DEFAULT NULL,'CONDICION' INTEGER  DEFAULT NULL,'ELSEACCION' INTEGER  DEFAULT NULL,'CUMPLIDO' INTEGER  DEFAULT NULL,'CO_ACCEJE' TEXT DEFAULT NULL,'IND_DECISOR' INTEGER  DEFAULT NULL);";
    // TABLA PASOSFLUJO
    public static final String CREATE_TABLE_OPEN_PASOSFLUJO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_PASOSFLUJO + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'TIP_FLUJO' TEXT DEFAULT NULL,'NUM_PASO' INTEGER  DEFAULT NULL,'OPCOND' INTEGER  DEFAULT NULL,'" + DatabaseInstancesHelper.U_DESCRIPCION + "' TEXT DEFAULT NULL,'CONDICION' INTEGER  DEFAULT NULL,'ELSEACCION' INTEGER  DEFAULT NULL,'CO_ACCEJE' TEXT DEFAULT NULL);";
    // TABLA PRECIN
    public static final String CREATE_TABLE_OPEN_PRECIN = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_PRECIN + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT DEFAULT NULL,'NUM_APA' TEXT DEFAULT NULL,'CO_MARCA' TEXT DEFAULT NULL,'NUM_PRECIN' TEXT DEFAULT NULL);";
    // TABLA RECIBOS
    public static final String CREATE_TABLE_OPEN_RECIBOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_RECIBOS + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT DEFAULT NULL,'NIS_RAD' TEXT DEFAULT NULL,'SEC_REC' TEXT DEFAULT NULL,'SEC_NIS' TEXT DEFAULT NULL,'F_FACT' TEXT DEFAULT NULL,'SIMBOLO_VAR' TEXT DEFAULT NULL,'F_VCTO_FACT' TEXT DEFAULT NULL,'IMP_TOT_REC' NUMERIC DEFAULT NULL,'IMP_CTA' NUMERIC DEFAULT NULL);";
    //TARIFAS
    public static final String CREATE_TABLE_OPEN_TARIFAS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_TARIFAS + " ('COD_TAR' TEXT DEFAULT NULL,'DESC_TAR' TEXT DEFAULT NULL);";
    //TIPOS
    public static final String CREATE_TABLE_OPEN_TIPOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPEN_TIPOS + " ('" + DatabaseInstancesHelper.U_TIPO + "' TEXT DEFAULT NULL,'DESC_TIPO' TEXT DEFAULT NULL);";
    //ANOMALIA
    public static final String CREATE_TABLE_OPENR_ANOMALIA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_ANOMALIA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_COD + "' TEXT DEFAULT NULL,'" + DatabaseInstancesHelper.U_FECHA + "' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_HORA + "' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_OBSERVACION + "' TEXT NOT NULL);";
    // CONAPANU
    public static final String CREATE_TABLE_OPENR_CONAPANU = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_CONAPANU + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT,'NUM_OS' TEXT,'" + DatabaseInstancesHelper.U_NIC + "' TEXT,'NUM_APA' TEXT,'CO_MARCA' TEXT,'TIP_CSMO' TEXT,'NUM_RUEDAS' INTEGER,'COEF_PERDIDAS' NUMERIC,'CONSTANTE' NUMERIC,'LECTURA' TEXT);";
    //LECTUAPA
    public static final String CREATE_TABLE_OPENR_LECTUAPA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_LECTUAPA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_NIC + "' TEXT NOT NULL,'NUM_APA' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_MARCA + "' TEXT NOT NULL,'TIP_CSMO' TEXT NOT NULL,'TIP_APA' TEXT NOT NULL,'NUM_RUEDAS' TEXT NOT NULL,'CONSTANTE' TEXT NOT NULL,'LECTURA' TEXT NOT NULL);";
    // TABLA NUEVOAPA
    public static final String CREATE_TABLE_OPENR_NUEVOAPA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_NUEVOAPA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT,'NUM_OS' TEXT,'" + DatabaseInstancesHelper.U_NIC + "' TEXT,'NUM_APA' TEXT,'CO_MARCA' TEXT,'TIP_APA' TEXT,'PROP_APA' TEXT,'AOL_APA' TEXT,'TIP_FASE' TEXT,'TIP_TENSION' TEXT,'FECHA_INSTA' TEXT,'TIP_INTENSIDAD' TEXT,'CONS_APARAT' NUMERIC,'FECHA_FABR' TEXT,'FECHA_ULT_REVISI' TEXT,'TIPO_REGULADOR' TEXT,'LONGITUD_CONEXION' NUMERIC,'FECHA_PROXIMA_CALIBRAC' TEXT,'FECHA_PROX_VERIFICAC' TEXT,'TIPO_MATERIAL' TEXT,'TIPO_NATURALEZA' TEXT,'DIAMETRO' NUMERIC);";
    // NUEVOFLUJO PASOS
    public static final String CREATE_TABLE_OPENR_NUEVOFLUJOPASOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_NUEVOFLUJOPASOS + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'NO_PASO' TEXT NOT NULL,'OPCOND' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_PASO + "' TEXT NOT NULL,'CONDICION' TEXT NOT NULL,'CUMPLIDO' TEXT NOT NULL,'IND_AV' TEXT NOT NULL,'COD_AV' TEXT NOT NULL);";
    // OBSERVA
    public static final String CREATE_TABLE_OPENR_OBSERVA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_OBSERVA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'NO_PASO' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_OBSERVACION + "' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_PASO + "' TEXT NOT NULL);";
    // PASOS
    public static final String CREATE_TABLE_OPENR_PASOS = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_PASOS + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'NO_PASO' INTEGER NOT NULL,'OPCOND' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_PASO + "' TEXT NOT NULL,'CONDICION' TEXT NOT NULL,'CUMPLIDO' TEXT NOT NULL,'IND_AV' TEXT NOT NULL,'COD_AV' TEXT NOT NULL);";
    // PRECINTOS RELACIONADOS
    public static final String CREATE_TABLE_OPENR_PRECIREL = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_PRECIREL + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'NUMAPA' TEXT,'" + DatabaseInstancesHelper.U_MARCA + "' TEXT NOT NULL,'SELLO' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_FECHA + "' TEXT NOT NULL);";
    // RESULORD
    public static final String CREATE_TABLE_OPENR_RESULORD = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_RESULORD + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'NIS_RAD' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_NIC + "' TEXT NOT NULL,'F_ESTM_REST' TEXT NOT NULL,'HORA_CITA' TEXT NOT NULL,'COD_EMP_ASIG' TEXT NOT NULL);";
    // SCONSTR
    public static final String CREATE_TABLE_OPENR_SCONSTR = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_SCONSTR + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'CO_ACCEJE' TEXT NOT NULL,'CO_ELEMENTO' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_CANTIDAD + "' TEXT NOT NULL,'COBRABLE' TEXT NOT NULL);";
    // TIPOPAGO
    public static final String CREATE_TABLE_OPENR_TIPOPAGO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_TIPOPAGO + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_TIPO + "' TEXT NOT NULL,'NUM_CUOTAS' INTEGER NOT NULL);";
    // VISITA
    public static final String CREATE_TABLE_OPENR_VISITA = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_OPENR_VISITA + " ('" + DatabaseInstancesHelper.U_NUM_LOTE + "' TEXT NOT NULL,'NUM_OS' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_FECHA + "' TEXT NOT NULL,'" + DatabaseInstancesHelper.U_PASO + "' TEXT NOT NULL,'HORA_INICIO' TEXT NOT NULL,'HORA_FIN' TEXT NOT NULL,'COD_EMP_ASIG' TEXT NOT NULL,'IRREG_MEDIDOR' TEXT NOT NULL);";
    //TABLA ORDEN APORTES
    public static final String CREATE_TABLE_ORDEN_APORTES = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_ORDEN_APORTE + " (num_orden TEXT,cod_articulo TEXT);";
    //ORDENES
    public static final String CREATE_TABLE_ORDENES = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_ORDENES + " (id INTEGER PRIMARY KEY,orden TEXT,tipo_os TEXT,lote TEXT,fecha_ingreso TEXT,fecha_proceso TEXT,tecnico TEXT DEFAULT NULL,estado INTEGER);";
    //ORDENES REPROGRAMADAS
    public static final String CREATE_TABLE_ORDENES_REPROGRAMADAS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_ORDENES_REPROGRAMADAS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, num_orden TEXT NOT NULL, acta TEXT DEFAULT NULL,tipo_os TEXT DEFAULT NULL, lote TEXT DEFAULT NULL, fecha_reprogramacion TEXT DEFAULT NULL, tecnico TEXT DEFAULT NULL, cod TEXT DEFAULT NULL, desc_cod TEXT DEFAULT NULL, observaciones TEXT DEFAULT NULL,estado INTEGER DEFAULT '0');";
    //PAQUETES JSON ENVIADOS
    public static final String CREATE_TABLE_PAQUETESJSON_ENVIADOS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PAQUETESJSON_ENVIADOS + "(id INTEGER PRIMARY KEY AUTOINCREMENT,fecha TEXT,datos TEXT );";
    //PERSONA ATIENDE
    public static final String CREATE_TABLE_PERSONA_ATIENDE = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PERSONA_ATIENDE + " (id TEXT DEFAULT NULL,cedula TEXT,nombre TEXT,telefono TEXT,num_orden TEXT);";
    //PETICION ORDEN IRREGULARIDAD
    public static final String  CREATE_TABLE_PETICION_ORDEN_IRREGULARIDAD_TIPO  = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PETICIONES_ORDEN_IRREGULARIDAD + " (id_peticion INTEGER, id_tipo_irregularidad TEXT, observacion TEXT, " + " FOREIGN KEY (id_peticion) REFERENCES " + DatabaseInstancesHelper.TABLE_PETICIONES_ORDENES + " (id), " + " FOREIGN KEY (id_tipo_irregularidad) REFERENCES " + DatabaseInstancesHelper.TABLE_IRREGULARIDADES_TIPO + " (id) " + ");";
    //PETICIONES ORDENES
    public static final String CREATE_TABLE_PETICIONES_ORDENES = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PETICIONES_ORDENES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,id_server INTEGER,orden TEXT,numero_medidor_marca TEXT,nic TEXT,nic_referencia TEXT,direccion TEXT,direccion_referencia TEXT,fecha TEXT,hora TEXT,latitud TEXT,longitud TEXT,estado INTEGER,observacion_de_analista TEXT);";
    // POSIBLES MATERIALES
    public static final String CREATE_TABLE_POSIBLES_MATERIALES = "CREATE TABLE "+ DatabaseInstancesHelper.TABLE_POSIBLES_MATERIALES + " (codarticulo TEXT,referencia TEXT,descripcion TEXT,codigoucc TEXT,codmarca TEXT,marca TEXT);";
    //POSICION ORDEN
    public static final String CREATE_TABLE_POSICION_ORDEN = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_POSICION_ORDEN + " (num_orden TEXT,latitud TEXT,longitud TEXT);";
    // TABLA PRINCIPAL GPS TRANSFORMADOR
    public static final String CREATE_TABLE_PRINCIPAL_GPS_TRANSFO = "CREATE TABLE " +  DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO + " (id INTEGER PRIMARY KEY AUTOINCREMENT, num_lote TEXT, num_orden TEXT, nic TEXT, tipo_os TEXT, tipo TEXT, latitud TEXT, longitud TEXT,direccion TEXT,ct TEXT,mt TEXT,latitud_prov TEXT, longitud_prov TEXT,direccion_prov TEXT,ct_prov TEXT,mt_prov TEXT,nivel_tension_prov TEXT,motivo_provisional TEXT);";
    //POSICIONES
    public static final String CREATE_TABLE_POSICIONES = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_POSICIONES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,latitud TEXT NOT NULL,longitud TEXT DEFAULT NULL,fecha TEXT DEFAULT NULL,hora TEXT,usuario TEXT,imei TEXT,bd TEXT);";
    //PRINCIPAL TABLES
    public static final String CREATE_TABLE_PRINCIPAL = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL + " (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_acta TEXT DEFAULT NULL,ca_nic TEXT DEFAULT NULL,ca_orden TEXT DEFAULT NULL,ca_cod_tec INTEGER DEFAULT NULL,ca_codsup INTEGER DEFAULT NULL,ca_lineaac TEXT DEFAULT NULL,ca_usugraba TEXT DEFAULT NULL,ca_usumodifica TEXT DEFAULT NULL,ca_f_codifica TEXT DEFAULT NULL,ca_f_ejecucion TEXT DEFAULT NULL,ca_f_legalizacion TEXT DEFAULT NULL,ca_codingeniero TEXT DEFAULT NULL,ca_hora_legaliza TEXT DEFAULT NULL,ca_f_modif TEXT DEFAULT NULL,ca_f_resolucion TEXT DEFAULT NULL,ca_tipoacc TEXT DEFAULT NULL,ca_campa TEXT DEFAULT NULL,ca_placa TEXT DEFAULT NULL,ca_cambiouso TEXT DEFAULT NULL,ca_envioacta INTEGER DEFAULT NULL,ca_codirregularidad INTEGER DEFAULT NULL,ca_observacion TEXT,lectura INTEGER,censo TEXT DEFAULT NULL,med_num TEXT,med_tipo TEXT,med_marca TEXT,latitud TEXT,longitud TEXT);";
    /**
     * Second block of per-order data, tied to an order only through the ca_orden text, which has
     * no uniqueness constraint, so one order can have several rows. alarma and med_digitos are NOT
     * NULL with default '0'. An insert that leaves them out stores integer 0, while an insert that
     * passes an explicit NULL for them fails. Columns declared INT get integer affinity just like
     * INTEGER.
     */
    public static final String CREATE_TABLE_PRINCIPAL_2 ="CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_2 + " (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,cliente TEXT,tarifa TEXT DEFAULT NULL,ciudad TEXT,direccion TEXT,barrio TEXT,hora_inicio TEXT DEFAULT NULL,hora_final TEXT DEFAULT NULL,obser_irreg TEXT,solicita_asesoria INT DEFAULT NULL,alarma INT NOT NULL DEFAULT '0',med_digitos INT NOT NULL DEFAULT '0',med_kh TEXT DEFAULT NULL,med_kd TEXT DEFAULT NULL,med_corriente TEXT DEFAULT NULL,med_fases TEXT DEFAULT NULL,sello_tapa TEXT DEFAULT NULL,sello_bornera TEXT DEFAULT NULL,sello_caja TEXT DEFAULT NULL,sello_custodia TEXT DEFAULT NULL,obser_sellos TEXT,carga_kva INT DEFAULT NULL,es_predio INT DEFAULT NULL,es_servicio INT DEFAULT NULL,usuario TEXT,cc_usuario TEXT,tecnico TEXT,cc_tecnico TEXT,testigo TEXT,cc_testigo TEXT,ct TEXT DEFAULT NULL,mt TEXT DEFAULT NULL,sello_4 TEXT,sello_5 TEXT);";
    /**
     * id is TEXT defaulting to the empty string and is not a key, so every row inserted without an
     * id shares the id ''. Only the hidden rowid tells those rows apart. Most fields here are
     * INTEGER codes (tipo_rev, propiedad, tipo_pago and others) whose meanings are not defined in
     * this class. decimales and valor_kdkh are TEXT, so they keep exactly the characters written.
     */
    public static final String CREATE_TABLE_PRINCIPAL_3 = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_3 + " (id TEXT DEFAULT '', ca_orden TEXT, relacion_persona INTEGER, nom_tecnico TEXT, ape1_tecnico TEXT, ape2_tecnico TEXT, cedula_tecnico TEXT, comte_tecnico TEXT, tipo_rev INTEGER, num_fases INTEGER, tecnologia INTEGER, propiedad INTEGER, cert_calibracion TEXT, laboratorio TEXT, protocolo TEXT, resol_acreditacion TEXT, kdkh INTEGER, valor_kdkh TEXT, c_max INTEGER, c_min INTEGER, retiro_medidor INTEGER, dest_medidor INTEGER, tipo_pago INTEGER, num_cuotas INTEGER, tipo_censo INTEGER, decimales TEXT, voltaje_nominal INTEGER );";
    /**
     * Fourth per-order block, using the same id TEXT DEFAULT '' pattern as the third.
     * cod_ubicacion_med and cod_tension_trafo share their names with code columns in
     * UBICACION_MEDIDOR and TENSION_TRAFO. No foreign key is declared, though, so nothing in the
     * schema forces a value here to exist in those tables. The last three columns default to NULL
     * when they are left out.
     */
    public static final String CREATE_TABLE_PRINCIPAL_4 = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_4 +" ( id TEXT DEFAULT '', ca_orden TEXT, suministro INTEGER, observacion_usuario_nf TEXT, observacion_testigo_nf TEXT, observacion_tecnicopart_nf TEXT, cod_ubicacion_med TEXT, cod_tension_trafo TEXT, observacion_uso_energia TEXT, cod_act_eco TEXT, cod_tip_eco TEXT, not_lectura TEXT,obs_ret_portafusi TEXT DEFAULT NULL, estado_servicio TEXT DEFAULT NULL, serie_pinza TEXT DEFAULT NULL );";
    /**
     * Holds any number of seal rows per order, each with a serial number and an integer seal type.
     * The id column defaults to '' and is not unique, so deleting a single seal needs a condition
     * such as ca_orden plus numero_serie, or the rowid.
     */
    public static final String CREATE_TABLE_PRINCIPAL_SELLOS_ORDEN ="CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_SELLOS_ORDEN + " ( id TEXT DEFAULT '', ca_orden TEXT, numero_serie TEXT, tipo_sello INTEGER);";
    /**
     * Service-connection details per order, all stored as TEXT, with the same non-unique
     * empty-string id as the other per-order blocks.
     */
    public static final String CREATE_TABLE_PRINCIPAL_DATOS_ACOMETIDA = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_DATOS_ACOMETIDA +" (id TEXT DEFAULT '' , ca_orden TEXT, estado_acometida TEXT, tipo_acometida TEXT, calibre_acometida TEXT );";

    /**
     * AUTOINCREMENT makes SQLite record the highest id_alarma it has used in sqlite_sequence.
     * After rows 1 to 3 are inserted and row 3 is deleted, the next insert gets 4, not 3, so an id
     * is never handed out twice.
     */
    public static final String CREATE_TABLE_PRINCIPAL_ALARMAS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_ALARMAS + " (id_alarma INTEGER PRIMARY KEY AUTOINCREMENT,alarma TEXT);";
    /**
     * Same three columns as CREATE_TABLE_CENSO, but it is a separate table filled by
     * LLENAR_TABLA_PRINCIPAL_CENSO. codigo is a plain INTEGER PRIMARY KEY, so the seed supplies
     * each code itself. A later insert without a codigo would take the next value after the
     * highest one present, 72 after the seed.
     */
    public static final String CREATE_TABLE_PRINCIPAL_CENSO = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_CENSO + " (codigo INTEGER PRIMARY KEY,equipo TEXT,watunidad INTEGER);";
    /**
     * Census lines for an order: an equipment code, a count and a wattage, all NOT NULL with
     * default 0. The schema does not derive vatios from the code or the count. A row written as
     * ca_orden, cod_equipo 1, cantidad 2 keeps vatios at 0 unless the caller writes it too.
     */
    public static final String CREATE_TABLE_PRINCIPAL_CENSO_DATOS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_CENSO_DATOS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,cod_equipo INTEGER NOT NULL DEFAULT '0',cantidad INTEGER NOT NULL DEFAULT '0',vatios INTEGER NOT NULL DEFAULT '0');";
    /**
     * Census lines described by free text instead of an equipment code. Unlike the coded table,
     * cantidad and vatios have no NOT NULL or default, so a missing value is stored as NULL rather
     * than 0.
     */
    public static final String CREATE_TABLE_PRINCIPAL_CENSO_OTROS_DATOS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_CENSO_OTROS_DATOS +" (id INTEGER PRIMARY KEY AUTOINCREMENT, ca_orden TEXT, descripcion TEXT, cantidad INTEGER, vatios INTEGER);";
    /**
     * Four integer answer columns per order, each NOT NULL with default 0, so a new row reads as
     * all zeros until it is updated.
     */
    public static final String CREATE_TABLE_PRINCIPAL_CONTROL = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_CONTROL + " (id INTEGER PRIMARY KEY AUTOINCREMENT, ca_orden TEXT, con1 INTEGER NOT NULL DEFAULT '0', con2 INTEGER NOT NULL DEFAULT '0', con3 INTEGER NOT NULL DEFAULT '0', con4 INTEGER NOT NULL DEFAULT '0');";
    /**
     * pregunta is NOT NULL, so a question row without text is rejected. No seed insert for this
     * table is defined in this class.
     */
    public static final String CREATE_TABLE_PRINCIPAL_CONTROL_PREGUNTAS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_CONTROL_PREGUNTAS + " (id INTEGER PRIMARY KEY,pregunta TEXT NOT NULL);";
    /**
     * Eleven answer columns, pre1 to pre11, each NOT NULL with default 0, plus free-text
     * observacion. That is the same count as the eleven questions seeded by
     * LLENAR_TABLA_PRINCIPAL_PREGUNTAS. Because answers are columns rather than rows, storing a
     * twelfth answer would need a new column and a schema change.
     */
    public static final String CREATE_TABLE_PRINCIPAL_ENCUESTA = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_ENCUESTA +" (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,pre1 INTEGER NOT NULL DEFAULT '0',pre2 INTEGER NOT NULL DEFAULT '0',pre3 INTEGER NOT NULL DEFAULT '0',pre4 INTEGER NOT NULL DEFAULT '0',pre5 INTEGER NOT NULL DEFAULT '0',pre6 INTEGER NOT NULL DEFAULT '0',pre7 INTEGER NOT NULL DEFAULT '0',pre8 INTEGER NOT NULL DEFAULT '0',pre9 INTEGER NOT NULL DEFAULT '0',pre10 INTEGER NOT NULL DEFAULT '0',pre11 INTEGER NOT NULL DEFAULT '0',observacion TEXT);";
    /**
     * The order is stored in numorden with INTEGER affinity, unlike the ca_orden TEXT columns
     * elsewhere. Order text that looks like a whole number is therefore stored as an integer:
     * '0123' reads back as 123. A lookup must then compare against the number, not the original
     * string.
     */
    public static final String CREATE_TABLE_PRINCIPAL_IRREGULARIDADES = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_IRREGULARIDADES + " (id TEXT DEFAULT '', numorden INTEGER, codigo_irreg INTEGER, observacion TEXT )";
    /**
     * Three voltages and three currents are kept as TEXT, so SQL comparisons or ORDER BY on them
     * are textual unless cast. For example, '9' sorts after '10'. med_anomalia is an integer code.
     */
    public static final String CREATE_TABLE_PRINCIPAL_MEDANOMALIA = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_MEDANOMALIA + " (id TEXT DEFAULT '', numorden INTEGER, v1 TEXT, v2 TEXT, v3 TEXT, i1 TEXT, i2 TEXT, i3 TEXT, med_anomalia INTEGER )";
    /**
     * Ten integer columns, cam1 to cam10, per order, each NOT NULL with default 0.
     */
    public static final String CREATE_TABLE_PRINCIPAL_NORMAL = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_NORMAL +" (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,cam1 INTEGER NOT NULL DEFAULT '0',cam2 INTEGER NOT NULL DEFAULT '0',cam3 INTEGER NOT NULL DEFAULT '0',cam4 INTEGER NOT NULL DEFAULT '0',cam5 INTEGER NOT NULL DEFAULT '0',cam6 INTEGER NOT NULL DEFAULT '0',cam7 INTEGER NOT NULL DEFAULT '0',cam8 INTEGER NOT NULL DEFAULT '0',cam9 INTEGER NOT NULL DEFAULT '0',cam10 INTEGER NOT NULL DEFAULT '0');";
    /**
     * Data for a newly fitted meter. lectura and digitos are NOT NULL with default 0, while the
     * descriptive fields default to NULL.
     */
    public static final String CREATE_TABLE_PRINCIPAL_NUEVO_MEDIDOR = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_NUEVO_MEDIDOR + " (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,numero TEXT DEFAULT NULL,marca TEXT DEFAULT NULL,laboratorio TEXT DEFAULT NULL,protocolo TEXT DEFAULT NULL,tipo TEXT DEFAULT NULL,lectura INTEGER NOT NULL DEFAULT '0',digitos INTEGER NOT NULL DEFAULT '0',fases TEXT DEFAULT NULL,rango TEXT DEFAULT NULL);";
    /**
     * Question catalogue seeded by LLENAR_TABLA_PRINCIPAL_PREGUNTAS. opcion is TEXT here because
     * the seed stores pipe-separated strings in it.
     */
    public static final String CREATE_TABLE_PRINCIPAL_PREGUNTAS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_PREGUNTAS + " (id INTEGER PRIMARY KEY,pregunta TEXT,opcion TEXT);";
    /**
     * Unlike the other question table, opcion here is INTEGER and ids are assigned by
     * AUTOINCREMENT, so no seed needs to supply them.
     */
    public static final String CREATE_TABLE_PRINCIPAL_PREGUNTAS_SEGURIDAD = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_PREGUNTAS_SEGURIDAD + " (id INTEGER PRIMARY KEY AUTOINCREMENT,pregunta TEXT,opcion INTEGER);";
    /**
     * Per-order test rows keyed by id_prueba, with r, s and t values kept as TEXT. id is the
     * shared empty-string default and is not unique.
     */
    public static final String CREATE_TABLE_PRINCIPAL_PRUEBAS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBAS + " (id TEXT DEFAULT '', id_prueba INTEGER, ca_orden TEXT, r TEXT, s TEXT, t TEXT )";
    /**
     * One row per order with eight columns for each of the suffixes _r, _s and _t: voltaje_fn,
     * voltaje_ff, voltaje_nt, cte_fase, cte_fn, tiempo, vueltas and factor. Three totals follow.
     * Voltages, times and turns use INTEGER affinity, while the neutral voltage, the currents, the
     * factors and the totals are TEXT. The total_ columns are plain stored values that the schema
     * does not compute from the phase columns.
     */
    public static final String CREATE_TABLE_PRINCIPAL_PRUEBAS_ALTA = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBAS_ALTA + " (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,voltaje_fn_r INTEGER DEFAULT NULL,voltaje_ff_r INTEGER DEFAULT NULL,voltaje_nt_r TEXT,cte_fase_r TEXT DEFAULT NULL,cte_fn_r INTEGER DEFAULT NULL,tiempo_r INTEGER DEFAULT NULL,vueltas_r INTEGER DEFAULT NULL,factor_r TEXT DEFAULT NULL,voltaje_fn_s INTEGER DEFAULT NULL,voltaje_ff_s INTEGER DEFAULT NULL,voltaje_nt_s TEXT DEFAULT NULL,cte_fase_s TEXT DEFAULT NULL,cte_fn_s INTEGER DEFAULT NULL,tiempo_s INTEGER DEFAULT NULL,vueltas_s INTEGER DEFAULT NULL,factor_s TEXT DEFAULT NULL,voltaje_fn_t INTEGER DEFAULT NULL,voltaje_ff_t INTEGER DEFAULT NULL,voltaje_nt_t TEXT DEFAULT NULL,cte_fase_t TEXT DEFAULT NULL,cte_fn_t INTEGER DEFAULT NULL,tiempo_t INTEGER DEFAULT NULL,vueltas_t INTEGER DEFAULT NULL,factor_t TEXT DEFAULT NULL,total_fn TEXT DEFAULT NULL,total_ff TEXT DEFAULT NULL,total_nt TEXT DEFAULT NULL);";
    /**
     * continuidad is NOT NULL with default 0, while conexiones, puentes, display, integrador and
     * revision_lab only have default 0. Those five accept an explicit NULL, but continuidad
     * rejects it.
     */
    public static final String CREATE_TABLE_PRINCIPAL_PRUEBAS_BAJA ="CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBAS_BAJA + " (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,voltaje INTEGER DEFAULT NULL,corriente TEXT DEFAULT NULL,tiempo INTEGER DEFAULT NULL,vueltas INTEGER DEFAULT NULL,giro INTEGER DEFAULT NULL,rozamiento INTEGER DEFAULT NULL,freno INTEGER DEFAULT NULL,conexiones INTEGER DEFAULT '0',continuidad INTEGER NOT NULL DEFAULT '0',puentes INTEGER DEFAULT '0',display INTEGER DEFAULT '0',integrador INTEGER DEFAULT '0',revision_lab INTEGER DEFAULT '0',factor TEXT);";
    /**
     * Every measurement here is TEXT, so the values come back exactly as written, with any spaces
     * or decimal commas kept.
     */
    public static final String CREATE_TABLE_PRINCIPAL_PRUEBASMEC = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBASMEC + " (id TEXT DEFAULT '', ca_orden TEXT, cn TEXT, cfn TEXT, vnt TEXT, vrs TEXT, vst TEXT, vrt TEXT )";
    /**
     * Safety answers are tied to usuario and fecha rather than to an order. There are twenty
     * nullable answer columns, p1 to p20, so an unanswered question stays NULL rather than 0.
     * estado starts at 0.
     */
    public static final String CREATE_TABLE_RESPUESTAS_SEGURIDAD =  "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_RESPUESTAS_SEGURIDAD + " (id INTEGER PRIMARY KEY AUTOINCREMENT,usuario TEXT,fecha TEXT,p1 INTEGER DEFAULT NULL,p2 INTEGER DEFAULT NULL,p3 INTEGER DEFAULT NULL,p4 INTEGER DEFAULT NULL,p5 INTEGER DEFAULT NULL,p6 INTEGER DEFAULT NULL,p7 INTEGER DEFAULT NULL,p8 INTEGER DEFAULT NULL,p9 INTEGER DEFAULT NULL,p10 INTEGER DEFAULT NULL,p11 INTEGER DEFAULT NULL,p12 INTEGER DEFAULT NULL,p13 INTEGER DEFAULT NULL,p14 INTEGER DEFAULT NULL,p15 INTEGER DEFAULT NULL,p16 INTEGER DEFAULT NULL,p17 INTEGER DEFAULT NULL,p18 INTEGER DEFAULT NULL,p19 INTEGER DEFAULT NULL,p20 INTEGER DEFAULT NULL,estado INTEGER DEFAULT '0',observacion TEXT);";
    /**
     * Seal rows per order with an AUTOINCREMENT id, so each seal can be updated or deleted by id
     * alone, unlike the empty-string-id seal tables.
     */
    public static final String CREATE_TABLE_PRINCIPAL_SELLOS ="CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_SELLOS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,ca_orden TEXT,sello TEXT DEFAULT NULL,tipo TEXT DEFAULT NULL,observacion TEXT);";
    /**
     * A seal serial per row plus five integer codes: estado, posicion, tipo, color and aparato.
     * The id is not unique here either.
     */
    public static final String CREATE_TABLE_PRINCIPAL_SELLOS_2 = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_SELLOS2 + " ( id TEXT DEFAULT '', ca_orden TEXT, serial TEXT, estado INTEGER, posicion INTEGER, tipo INTEGER, color INTEGER, aparato INTEGER )";
    //SERIES
    public static final String CREATE_TABLE_SERIES = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_SERIES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,codarticulo INTEGER,serie TEXT,codmarca TEXT,codproveedor INTEGER,codalbaranalta INTEGER,id_linea_albaranalta INTEGER,codtecnico INTEGER,codmovinterno INTEGER,actalega TEXT,orden TEXT,usuariolega TEXT,codalbaranbaja INTEGER);";
    //TRAFOS
    public static final String CREATE_TABLE_TRAFOS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_TRAFOS + " (id INTEGER PRIMARY KEY,localizacion TEXT,potencia_nominal TEXT,matricula_trafo TEXT,matricula_ct TEXT,longitud TEXT,latitud TEXT);";
    //TABLA TIPO OS
    public static final String CREATE_TABLE_TIPO_OS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_TIPO_OS + " (id INTEGER PRIMARY KEY,to_codigo TEXT DEFAULT NULL,to_descripcion TEXT DEFAULT NULL,to_programa TEXT DEFAULT NULL);";
    //TABLA USO ENERGIA
    public static final String CREATE_TABLE_USO_ENERGIA = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_USO_ENERGIA + " (id INTEGER PRIMARY KEY,descripcion TEXT);";
    //UBICACION_MEDIDOR
    public static final String CREATE_TABLE_UBICACION_MEDIDOR = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_UBICACION_MEDIDOR + " (id_ubicacion_med INTEGER PRIMARY KEY,cod_ubicacion_med TEXT DEFAULT NULL,desc_ubicacion_med TEXT DEFAULT NULL);";
    //TENSION_TRAFO
    public static final String CREATE_TABLE_TENSION_TRAFO = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_TENSION_TRAFO + " (id_tension_trafo INTEGER PRIMARY KEY, cod_tension_trafo TEXT DEFAULT NULL,desc_tension_trafo TEXT DEFAULT NULL);";
    //TABLA TIPO OS TRAFO
    public static final String CREATE_TABLE_TIPO_OS_TRAFO = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_TIPO_OS_TRAFO + " (id INTEGER PRIMARY KEY, tipo_os TEXT DEFAULT '');";
    //TABLA TIPO MEDIDOR
    public static final String CREATE_TABLE_TIPO_MEDIDOR = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR + " (id INTEGER PRIMARY KEY, codigo TEXT DEFAULT '',descripcion TEXT DEFAULT '',SAP_MEDIDOR TEXT DEFAULT '');";

    /**
     * ID INTEGER PRIMARY KEY makes ID the rowid, so the DEFAULT NULL clause has no effect on it.
     * An insert that omits ID or passes NULL gets one more than the current largest ID: with IDs
     * 1, 2 and 5 present, the next is 6. There is no AUTOINCREMENT, so after the row with the top
     * ID is deleted, that ID can be given out again. The text columns default to '', so omitted
     * values read as empty strings, not NULL.
     */
    public static final String CREATE_TABLE_OSF_MATRIZ_MEDIDOR = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_OSF_MATRIZ_MEDIDOR + " (ID INTEGER PRIMARY KEY DEFAULT NULL, " +
                                                                    "CONSUMPTION_TYPE_ID INTEGER DEFAULT 0, " +
                                                                    "DESCRIPTION_CONSUMPTION TEXT DEFAULT '', " +
                                                                    "TIPO_CLIENTE TEXT DEFAULT '', " +
                                                                    "DESC_COD_SAP TEXT DEFAULT '', " +
                                                                    "METODO_ANALISIS TEXT DEFAULT '', " +
                                                                    "COD_SAP TEXT DEFAULT '', " +
                                                                    "TIPO_MEDIDOR TEXT DEFAULT '', " +
                                                                    "MEDIDA_HORARIA TEXT DEFAULT '');";
// OPEN DATOSUM COMERCIAL
                                                                public static final String  CREATE_TABLE_OPEN_DATOSUM_COMERCIAL =
                                                                    "CREATE TABLE " + DatabaseInstancesHelper.TABLE_OPEN_DATOSUM_COMERCIAL + " (NUM_OS INTEGER PRIMARY KEY, " +
                                                                    "TIP_OS INTEGER DEFAULT 0, " +
                                                                    "COD_MVC TEXT DEFAULT '', " +
                                                                    "METODO_ANALISIS_CONSUMOS TEXT DEFAULT '', " +
                                                                    "COD_PLAN TEXT DEFAULT '', " +
                                                                    "PLAN_COMERCIAL TEXT DEFAULT '', " +
                                                                    "MARCA_MEDIDOR TEXT DEFAULT '', " +
                                                                    "FACTOR_MULTIPLICADOR TEXT DEFAULT '');";

    /**
     * ID_OSF_MATRIZ shares its name with the ID of the meter-matrix table, but no foreign key is
     * declared. Its default 0 never equals an ID that SQLite assigns automatically, because
     * automatic rowids start at 1. A row that leaves the column out therefore matches no matrix
     * row in a join. NUM_OS and CONSUMO are TEXT with default ''.
     */
    public static final String CREATE_TABLE_DATO_CONSUMOS = "CREATE TABLE " + DatabaseInstancesHelper.TABLE_DATO_CONSUMOS + " (ID INTEGER PRIMARY KEY DEFAULT NULL, " +
            "NUM_OS TEXT DEFAULT '', "+
            "ID_OSF_MATRIZ INTEGER DEFAULT 0, " +
            "CONSUMO TEXT DEFAULT '');";


    /**
     * Seeds 58 order types: ids 1 to 51 and 53 to 59, with no id 52. Each row holds a code, a
     * description and a program label, which is 'PQR', 'SCR', 'CAMPAÑA' or 'ESCRITORIO' in this
     * data. Any text added to the list that contains a single quote must double it (''), because
     * each value sits inside a single-quoted SQL literal. Since id is the primary key, reseeding a
     * table that already has rows aborts the whole statement.
     */
    public  static  final  String  LLENAR_TABLA_TIPO_OS =
            "INSERT INTO " + DatabaseInstancesHelper.TABLE_TIPO_OS + " (`id`, `to_codigo`, `to_descripcion`, `to_programa`) VALUES (1, 'TO103', 'SEGUIMIENTO Y REVICION DE LA INSTALACION', 'PQR'),(2, 'TO111', 'RETIRO DE ACOMETIDA', 'SCR'),(3, 'TO154', 'INSPECCION NORMALIZACION', 'PQR'),(4, 'TO155', 'MODIFICACION POTENCIA', 'PQR'),(5, 'TO250', 'NORMALIZACION REVICION', 'CAMPAÑA'),(6, 'TO252', 'NOMALIZACION LECTURAS', 'CAMPAÑA'),(7, 'TO253', 'REVICION SUMINISTRO/MEDIDOR MD (CAMPAÑA)', 'CAMPAÑA'),(8, 'TO254', 'ADECUACION DE ACOMETIDA', 'CAMPAÑA'),(9, 'TO256', 'INSPECCION MD CAMPAÑA)', 'CAMPAÑA'),(10, 'TO279', 'REVICION CON AVM (CAMPAÑA)', 'CAMPAÑA'),(11, 'TO281', 'INSTALACION/CAMBIO DE MEDIDOR MD', 'ESCRITORIO'),(12, 'TO283', 'INSTALACION/CAMBIO DE MEDIDOR MD (CAMPAÑ', 'CAMPAÑA'),(13, 'TO309', 'VERIFICACION TARIFA', 'CAMPAÑA'),(14, 'TO311', 'INSPECCION MD (FACT)', 'PQR'),(15, 'TO416', 'REUBICACION DE MDDOR MD (LECT)', 'CAMPAÑA'),(16, 'TO417', 'MEDIDOR DAÑADO (LEC)', 'CAMPAÑA'),(17, 'TO429', 'REVISION POR POSIBLE IRREGULARIDAD', 'CAMPAÑA'),(18, 'TO500', 'SUSPENSION TECNICA MANUAL', 'SCR'),(19, 'TO501', 'SUSPENSIÓN DEL SERVICIO MD', 'SCR'),(20, 'TO502', 'RECONEXION SERVICIO MD', 'SCR'),(21, 'TO503', 'REVISION DE SUSPENSION MD', 'SCR'),(22, 'TO504', 'SUSPENSIÓN DEL SERVICIO MI/MS', 'SCR'),(23, 'TO505', 'RECONEXION MI/MS', 'SCR'),(24, 'TO506', 'REVISION DE SUSPENSION', 'SCR'),(25, 'TO507', 'REVERSION DE LA SUSPENSION', 'SCR'),(26, 'TO508', 'SEGUIMIENTO DE LA SUSPENSION MD', 'SCR'),(27, 'TO510', 'LEVANTAMIENTO DE MEDIDOR/EQUIPODE MEDIDA', 'ESCRITORIO'),(28, 'TO511', 'INSTALACION DE MEDIDOR MD', 'CAMPAÑA'),(29, 'TO520', 'INSTALACION DE ACOMETIDA', 'PQR'),(30, 'TO527', 'CONEX. SUM. TEMPORAL MD SIN MEDIDOR', 'PQR'),(31, 'TO528', 'BAJA.SUM. TEMPORAL MD SIN MEDIDOR', 'PQR'),(32, 'TO543', 'CORTE BAJA OTRAS CAUSAS', 'PQR'),(33, 'TO549', 'CAMBIO DE MEDIDOR MD', 'CAMPAÑA'),(34, 'TO550', 'VERIFICACION FUNCIONAMIENTO DE MED', 'CAMPAÑA'),(35, 'TO581', 'SUSPENSION DEL SERVICIO DIRIGIDA MD', 'SCR'),(36, 'TO583', 'RECONEXION DIRIGIDA MANUAL MD', 'SCR'),(37, 'TO584', 'SUSPENSION DEL SERVICIO DIRIGIDA MI/MS', 'SCR'),(38, 'TO586', 'RECONEXION DIRIGIDA MANUAL MI/MS', 'SCR'),(39, 'TO600', 'REVICION DIRIGIDA DE LA SUSPENSIÓN MD', 'SCR'),(40, 'TO801', 'REVICION SUMINISTRO/MEDIDOR MD (PQR)', 'PQR'),(41, 'TO802', 'REV SUM C/MED POR RECLAMO MI/MS', 'CAMPAÑA'),(42, 'TO804', 'INSPECCION MD (PQR)', 'PQR'),(43, 'TO806', 'INSTALACION DE MEDIDOOR Y/O ACOMETIDA BT', 'PQR'),(44, 'TO811', 'DAÑO MEDIDOR Y/O ACOMETIDA', 'PQR'),(45, 'TO816', 'CAMBIO DE MEDIDOR MD (PETICION)', 'CAMPAÑA'),(46, 'TO818', 'REUBICACION DE MDDOR MD (PQR)', 'PQR'),(47, 'TO821', 'RECLAMACION POR TARIFA', 'PQR'),(48, 'TO823', 'FACTURACION INVERTIDA', 'CAMPAÑA'),(49, 'TO824', 'INSTALACION DE MEDIDOR MD', 'CAMPAÑA'),(50, 'TO827', 'DIAGNOSTICO ENERGETICO', 'CAMPAÑA'),(51, 'TO833', 'INSTALACION/CAMBIO DE MEDIDOR MD (PQR)', 'PQR'),(53, 'TO418', 'Adecuacion caja portamedidor', 'PQR'),(54, 'TO313', 'Revision Suministro/medidor MD (FACT)', 'PQR'),(55, 'TO812', 'Reclamacion de daños por siniestros', 'PQR'),(56, 'TO419', 'Medidor no identificado - No encontrado (', 'PQR'),(57, 'TO162', 'VIGILANTE PCI', 'CAMPAÑA'),(58, 'TO591', 'REVISION OP COBRO', 'SCR'),(59, 'TO590', 'SUSPENSION OP COBROS', 'SCR');";
    /**
     * Seeds 71 appliance codes, 1 to 71, for the principal census table. The names largely match
     * the 73-code census seed, but several wattages differ. For example, code 3 is 1300 here and
     * 710 in the other seed, and code 39 is 300 here and 100 there. Some names also differ, such
     * as codes 41 to 43 and 62, and codes 72 and 73 exist only in the other seed. A wattage looked
     * up by code therefore depends on which of the two tables is queried.
     */
    public static final String LLENAR_TABLA_PRINCIPAL_CENSO =
            "INSERT INTO " + DatabaseInstancesHelper.TABLE_PRINCIPAL_CENSO + " (`codigo`, `equipo`, `watunidad`) VALUES (1, 'ABANICO DE TECHO', 167),(2, 'ABANICO DE MESA', 57),(3, 'AIRE ACOND 3/4 HP', 1300),(4, 'AIRE ACOND 1 HP', 1700),(5, 'AIRE ACOND 1.5 HP', 2534),(6, 'AIRE ACOND 2 HP', 3400),(7, 'ASADOR', 1400),(8, 'ASPIRADORA ', 615),(9, 'BATIDORA', 138),(10, 'BRILLADORA', 330),(11, 'BOTELLERO GDE 19 PIES', 493),(12, 'BOTELLERO MED 10 PIES', 464),(13, 'BOTELLERO PQÑ 7 PIES', 303),(14, 'CAFETERA', 625),(15, 'CALENTADOR', 1755),(16, 'COMPUTADOR', 100),(17, 'CONGELADOR GRANDE', 417),(18, 'CONGELADOR PQÑ', 250),(19, 'EQUIPO DE SONIDO', 60),(20, 'ESTUFA 1 HORNILLA', 1885),(21, 'ESTUFA 2 HORNILLA', 2170),(22, 'ESTUFA 3 HORNILLA', 3255),(23, 'ESTUFA 4 HORNILLA', 4340),(24, 'ENFRIADOR 2 CUERPOS (COOLER BANK)', 987),(25, 'ENFRIADOR 3 CUERPOS (COOLER BANK)', 2831),(26, 'FOCO (BONBILLO) 60W', 60),(27, 'FOCO (BONBILLO) 100W', 100),(28, 'FOTOCOPIADORA PEQUEÑA', 700),(29, 'FOTOCOPIADORA GRANDE', 1102),(30, 'GRABADORA', 22),(31, 'HORNO ELECTRICO', 2400),(32, 'HORNO MICROONDAS', 770),(33, 'LAMPARA FLUORES 20 W', 20),(34, 'LAMPARA FLUORES 40 W', 40),(35, 'LAMPARA FLUORES 96 W', 75),(36, 'LAVADORA DE ROPA PQÑ', 330),(37, 'LAVADORA DE ROPA GDE', 450),(38, 'LAVADOR PLATOS AUT.', 450),(39, 'LICUADORA', 300),(40, 'MAQUINA DE COSER', 110),(41, 'MOTOBOMBA 1 HP', 820),(42, 'MOTOBOMBA 1.5 HP', 1231),(43, 'MOTOBOMBA 2 HP', 1641),(44, 'NEVERA MOSTRADOR DOBLE', 1035),(45, 'NEVERA MOSTRADOR SENCILLA', 345),(46, 'NEVERA GRANDE', 250),(47, 'NEVERA MEDIANA', 194),(48, 'NEVERA PEQUEÑA', 156),(49, 'PLANCHA', 1100),(50, 'RADIO', 22),(51, 'REPRODUCTOR DE DVD', 25),(52, 'REGISTRADORA', 40),(53, 'SECADOR DE PELO', 800),(54, 'SECADOR DE ROPA', 1760),(55, 'SOLDADOR', 2000),(56, 'TALADRO', 374),(57, 'TOSTADORA DE PAN', 900),(58, 'TRITURADORA', 550),(59, 'TELEVISOR GRANDE', 100),(60, 'TELEVISOR PEQUEÑO', 55),(61, 'TELEVISOR LCD 19pg', 100),(62, 'TELEVISOR LCD 25pg', 124),(63, 'TELEVISOR LCD 32pg', 190),(64, 'TELEVISOR PLASMA 32pg', 190),(65, 'TELEVISOR PLASMA 42pg', 330),(66, 'VENTILADOR PATTON PQÑ', 160),(67, 'VENTILADOR PATTON GND', 240),(68, 'VITRINA CALENADORA', 100),(69, 'VITRINA ENFRIADORA ', 278),(70, 'VIDEO', 60),(71, 'WAFLERA', 1100);";
    /**
     * Seeds eleven questions with ids 1 to 11. Each opcion is a string of three '|'-separated
     * digits, each 0 or 1 in this data, and it is kept as TEXT so the separators survive.
     * Apostrophes in new question text must be doubled inside the literal. The ¿ and accented
     * letters are ordinary characters of the Java string and are stored as text.
     */
    public static final String LLENAR_TABLA_PRINCIPAL_PREGUNTAS =
            "INSERT INTO " + DatabaseInstancesHelper.TABLE_PRINCIPAL_PREGUNTAS + " (`id`, `pregunta`, `opcion`) VALUES (1, '¿Es posible el acceso al lugar de trabajo?', '0|0|1'),(2, 'En trabajos a la interperie, ¿Las condiciones climáticas permiten la ejecución con seguridad?', '0|0|0'),(3, '¿Existe trabajo en altura? ¿Existe riesgo de trabajo en altura?', '0|0|1'),(4, '¿Se encuentra la instalación en correcto estado antes de iniciar los trabajos?', '0|0|1'),(5, '¿Es necesaria la supervisión (Auxiliar de brigada) de un recurso preventivo?', '0|0|1'),(6, '¿Es necesaria la delimitación y/o señalización de la zona de trabajo? ¿El tráfico de vehículos puede incidir en la seguridad a la hora de realizar los trabajos?', '0|0|0'),(7, '¿Se ha realizado el corte de tensión previo a la realización de los trabajos?', '0|0|0'),(8, '¿Se ha verificado ausencia de tensión?', '0|0|0'),(9, '¿Se han tomado medidas para evitar una retroalimentación accidental de la tensión?', '0|0|0'),(10, 'En trabajos en tensión, ¿se han protegido las partes activas de la instalación? (Entramados, armarios de chapa, ...)', '0|0|0'),(11, 'En trabajos en tensión, ¿se dispone y porta los equipos de protección individual?', '0|0|0');";
}
