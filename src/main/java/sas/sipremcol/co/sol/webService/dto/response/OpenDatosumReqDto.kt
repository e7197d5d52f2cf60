/*
 * Holds one flat supply record whose upper-case JSON keys Gson maps through the @SerializedName
 * annotation on each property. The properties fall into the groups marked by the inline labels:
 * leading identifiers, then contract, address and client data, all kept as text. Even values such
 * as POT are strings, so this class does no numeric conversion.
 */
package sas.sipremcol.co.sol.webService.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to an empty string, so Kotlin also emits a no-argument constructor; Gson
 * can use it, which leaves any key absent from the JSON at "". Each serialized name repeats its
 * property name exactly, so renaming a property keeps the JSON key unchanged. As a data class,
 * equals, hashCode and copy cover all thirty-four properties, and every property is a mutable var.
 */
data class OpenDatosumReqDto(
    @SerializedName(value = "NUM_LOTE")
    var NUM_LOTE: String = "",

    @SerializedName(value = "NIS_RAD")
    var NIS_RAD: String = "",

    @SerializedName(value = "SEC_NIS")
    var SEC_NIS: String = "",

    //Contrato
    @SerializedName(value = "NIC")
    var NIC: String = "",

    @SerializedName(value = "TIP_SERV")
    var TIP_SERV: String = "",

    @SerializedName(value = "TIP_SUMINISTRO")
    var TIP_SUMINISTRO: String = "",

    @SerializedName(value = "COD_TAR")
    var COD_TAR: String = "",

    @SerializedName(value = "TIP_CONEXION")
    var TIP_CONEXION: String = "",

    @SerializedName(value = "TIP_TENSION")
    var TIP_TENSION: String = "",

    @SerializedName(value = "POT")
    var POT: String = "",

    @SerializedName(value = "NUM_EXP")
    var NUM_EXP: String = "",

    @SerializedName(value = "NUM_RE")
    var NUM_RE: String = "",

    @SerializedName(value = "RUTA")
    var RUTA: String = "",

    @SerializedName(value = "NUM_ITIN")
    var NUM_ITIN: String = "",

    //Direccion
    @SerializedName(value = "MUNICIPIO")
    var MUNICIPIO: String = "",

    @SerializedName(value = "LOCALIDAD")
    var LOCALIDAD: String = "",

    @SerializedName(value = "DEPARTAMENTO")
    var DEPARTAMENTO: String = "",

    @SerializedName(value = "TIP_VIA")
    var TIP_VIA: String = "",

    @SerializedName(value = "CALLE")
    var CALLE: String = "",

    @SerializedName(value = "NUM_PUERTA")
    var NUM_PUERTA: String = "",

    @SerializedName(value = "DUPLICADOR")
    var DUPLICADOR: String = "",

    @SerializedName(value = "CGV_SUM")
    var CGV_SUM: String = "",

    @SerializedName(value = "NOM_FINCA")
    var NOM_FINCA: String = "",

    @SerializedName(value = "REF_DIR")
    var REF_DIR: String = "",

    @SerializedName(value = "ACC_FINCA")
    var ACC_FINCA: String = "",

    @SerializedName(value = "APART_POSTAL")
    var APART_POSTAL: String = "",

    //Cliente
    @SerializedName(value = "APE1_CLI")
    var APE1_CLI: String = "",

    @SerializedName(value = "APE2_CLI")
    var APE2_CLI: String = "",

    @SerializedName(value = "NOM_CLI")
    var NOM_CLI: String = "",

    @SerializedName(value = "TFNO_CLI")
    var TFNO_CLI: String = "",

    @SerializedName(value = "TIP_CLI")
    var TIP_CLI: String = "",

    @SerializedName(value = "DIRECCION")
    var DIRECCION: String = "",

    @SerializedName(value = "TIP_CONEXION_SGD")
    var TIP_CONEXION_SGD: String = "",

    @SerializedName(value = "MATRICULA_SGD")
    var MATRICULA_SGD: String = ""
)
