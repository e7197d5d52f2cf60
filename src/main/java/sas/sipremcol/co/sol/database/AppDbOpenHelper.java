/*
 * Keeps one shared SQLiteOpenHelper for the app's database, which builds the whole schema on first
 * open and brings older stored schemas forward when they are opened. Code in this package gets the
 * shared instance through getInstance. SQLiteOpenHelper then calls onCreate when no schema version
 * is stored yet, or onUpgrade when the stored version is lower than the one passed to the
 * constructor. Both methods only run SQL text taken from DatabaseCreateTablesHelper, plus DROP
 * statements built from table names in DatabaseInstancesHelper. The framework runs each of them
 * inside one transaction, so a statement that throws leaves the stored version as it was.
 */
package sas.sipremcol.co.sol.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sas.sipremcol.co.sol.helpers.DatabaseCreateTablesHelper;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;

import timber.log.Timber;

public class AppDbOpenHelper extends SQLiteOpenHelper {
    /**
     * Log tag for the verbose lines in onCreate and onUpgrade; the Timber.i call in onUpgrade does
     * not use it.
     */
    private final String TAG = "DBHelper";

    //HELPER!
    private static AppDbOpenHelper instancia;

    //REALIZA LA CREACION DEL OPEN HELPER. SE LLAMA DEL MTODO GETINSTANCE.
    private AppDbOpenHelper(Context context) {
        // The null factory gives default cursors. DATABASE_VERSION is the number the framework
        // compares with the stored version to choose between onCreate, onUpgrade or neither.
        super(context, DatabaseInstancesHelper.DATABASE_NAME, null, DatabaseInstancesHelper.DATABASE_VERSION);
    }

    //GETINSTANCE! OBTENER LA INSTANCIA DEL OPEHELPER
    static synchronized AppDbOpenHelper getInstance(Context context) {
        if (instancia == null) {
            // Keeping the application context means the helper never holds an Activity alive. The
            // context passed on later calls is ignored once the instance exists.
            instancia = new AppDbOpenHelper(context.getApplicationContext());
        }
        return instancia;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework sets the version only after onCreate returns, so this normally logs 0.
        Timber.tag(TAG).v("onCreate version %s", db.getVersion());
        // Statements run one at a time, in this order. Any fill statement has to stay below the
        // create of the table it writes into. If one statement fails, the whole creation is rolled
        // back and tried again on the next open.
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_EXCEPCIONES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_CENSO);

        // A data insert placed between creates; it depends on the create just above it having run.
        db.execSQL(DatabaseCreateTablesHelper.INSERTAR_DATOS_TABLA_CENSO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_TIPO_OS);
        // Preloads rows right after its create, following the same ordering rule as the census
        // insert.
        db.execSQL(DatabaseCreateTablesHelper.LLENAR_TABLA_TIPO_OS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_IMAGENES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_POSICIONES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_IRREGULARIDADES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_IRREGULARIDADES_TIPO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_IRREGULARIDADES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_MEDANOMALIA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_SELLOS_2);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_3);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_PRUEBAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_PRUEBASMEC);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_ARTICULOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_ARTICULOSCLIENTE);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_CLIENTES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_FAMILIAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_MARCAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_SERIES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_MATERIAL_RETIRADO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_ORDENES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_MENSAJES_SIPREM);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PAQUETESJSON_ENVIADOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_ANOMALIA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_CONAPANU);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_LECTUAPA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_NUEVOAPA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_NUEVOFLUJOPASOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_OBSERVA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_PASOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_PRECIREL);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_RESULORD);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_SCONSTR);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_TIPOPAGO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPENR_VISITA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_ACTA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_ANOM);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_ANOM_R);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_APACONEN);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_APARATOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_CLASES_I);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_CLASES_R);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_CODIGOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_CONSUAPA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_DATOSUM);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_DESC_MI);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_DESC_MR);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_ESTADOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_ETIQUETA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_LOTES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_MATER_I);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_MATER_R);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_ORDENES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_OSACCION);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_OSACCIONFLUJO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_OSFLUJO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_PASOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_PASOSFLUJO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_PRECIN);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_RECIBOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_TARIFAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_TIPOS);

        // Creates continue in one flat list; no statement here reads another table, so only
        // create-before-fill order matters.
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_DATO_MANOOBRA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_MANO_OBRAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_DATO_MATERIAL);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_DATO_MATERIAL_RET);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_2);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_ALARMAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_CENSO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_CENSO_DATOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_CONTROL);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_CONTROL_PREGUNTAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_ENCUESTA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_NORMAL);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_NUEVO_MEDIDOR);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_PREGUNTAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_PRUEBAS_ALTA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_PRUEBAS_BAJA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_SELLOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_PREGUNTAS_SEGURIDAD);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_RESPUESTAS_SEGURIDAD);
        //LLENAR TABLAS DE PRECARGA
        db.execSQL(DatabaseCreateTablesHelper.LLENAR_TABLA_PRINCIPAL_PREGUNTAS);
        // These two fills come after their creates further up (the questions and census tables),
        // not next to them.
        db.execSQL(DatabaseCreateTablesHelper.LLENAR_TABLA_PRINCIPAL_CENSO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_LOGIN);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_POSIBLES_MATERIALES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_ALARMAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_ALARMAS_SUMINISTROS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_POSICION_ORDEN);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_ORDEN_APORTES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_CLAVE_ORDEN);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PERSONA_ATIENDE);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PETICIONES_ORDENES);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PETICION_ORDEN_IRREGULARIDAD_TIPO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_LOGGER);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_CENSO_OTROS_DATOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_NOTIFICATIONS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_NOTIFICATIONS_FORCED_TEMP);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_ORDENES_REPROGRAMADAS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_LOGIN_ESTADOS);
        // From here down, each table is also created by some step in onUpgrade. A new table needs
        // both a line here for fresh installs and a step there for existing devices.
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_GPS_TRANSFO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_TRAFOS);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_4);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_SELLOS_ORDEN);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_DATOS_ACOMETIDA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_USO_ENERGIA);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_UBICACION_MEDIDOR);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_TENSION_TRAFO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_TIPO_OS_TRAFO);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_TIPO_MEDIDOR);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OSF_MATRIZ_MEDIDOR);

        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_DATOSUM_COMERCIAL);
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_DATO_CONSUMOS);

        // Last create; it matches the final upgrade step, so fresh and upgraded databases end with
        // the same set of tables.
        db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_MATERIAL_MANO_OBRA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Built by string concatenation, so the message text is assembled even when verbose
        // logging is off.
        Timber.tag(TAG).v("onUpgrade - oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        try {
            // Each block is one step, and a device runs every step from its stored version on: a
            // device moving from 15 to the current version runs all of them. Versions below 15
            // match no block and get nothing.
            if (oldVersion == 15 || oldVersion == 16) {
                // Uses Timber's default tag, not TAG.
                Timber.i("version: " + oldVersion);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_4);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_SELLOS_ORDEN);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_DATOS_ACOMETIDA);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_USO_ENERGIA);
            }
            // Example: a device stored at 17 skips the first block and starts here, then runs
            // every later block.
            if (oldVersion >= 15 && oldVersion <= 17) {
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_TIPO_OS_TRAFO);
            }
            if (oldVersion >= 15 && oldVersion <= 18) {
                // DROP TABLE has no IF EXISTS, so a missing table throws and the upgrade fails.
                // Dropping discards every stored row; the table comes back empty with the current
                // definition.
                db.execSQL("DROP TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_4);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_4);
            }

            // Rebuilds the GPS table empty for any device at 15 to 19; its stored rows are lost.
            if (oldVersion >= 15 && oldVersion <= 19) {
                db.execSQL("DROP TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_GPS_TRANSFO);
            }

            // A device at 15 to 18 rebuilds PRINCIPAL_4 here a second time, after the earlier
            // step. A device at 19 or 20 gets only this rebuild. Either way the table ends empty
            // with the current definition.
            if (oldVersion >= 15 && oldVersion <= 20) {
                db.execSQL("DROP TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_4);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_4);
            }

            // A device at 15 to 21 rebuilds the new-meter table here and again in the next block;
            // one at 22 gets only the next block's rebuild.
            if (oldVersion >= 15 && oldVersion <= 21) {
                db.execSQL("DROP TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_NUEVO_MEDIDOR);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_NUEVO_MEDIDOR);
            }
            // Example: oldVersion 22 runs this block and the last one only. That adds three tables
            // and the material and labour table, and rebuilds the new-meter table once.
            if (oldVersion >= 15 && oldVersion <= 22) {
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OSF_MATRIZ_MEDIDOR);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_OPEN_DATOSUM_COMERCIAL);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_DATO_CONSUMOS);
                // A failure in this rebuild also undoes the three creates above it.
                db.execSQL("DROP TABLE " + DatabaseInstancesHelper.TABLE_PRINCIPAL_NUEVO_MEDIDOR);
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_NUEVO_MEDIDOR);
            }
            // Versions 17 to 23 each add exactly one step.
            if (oldVersion >= 15 && oldVersion <= 23)
                db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_MATERIAL_MANO_OBRA);

        } catch (Exception e) {
            // SQLiteOpenHelper rolls the upgrade back and keeps the stored version, so the next
            // open runs it again.
            throw e;
        }
    }
}
