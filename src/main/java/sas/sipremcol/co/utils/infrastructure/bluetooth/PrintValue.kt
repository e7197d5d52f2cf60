package sas.sipremcol.co.utils.infrastructure.bluetooth

/**
 * Only type is required; every other field has a default.
 */
data class PrintValue(
    // Text value
    var str: String? = null,
    // Text is Bold
    var bold: Boolean = false,
    var bigSize: Boolean = false,
    // It indicates the text size level (small, normal, medium, big)
    var sizeLevel: SizeLevels = SizeLevels.NORMAL,
    // Center the text
    var centerText: Boolean = false,
    // Wrap text
    var wrapText: Boolean = false,
    // Limit of elements per line
    var wrapValue: Int = DEFAULT_WRAP_VALUE,
    // Image to print
    val img: Int? = null,
    // new width img to print
    val imgWidth: Int = DEFAULT_IMG_WIDTH,
    // angle to rotate the image, measured in degrees
    val rotateAngle: Int = 0,
    // type of value to print
    val type: Types
) {

    /**
     * BluetoothPrint matches on these names in exhaustive whens, so a new level needs a branch in
     * each.
     */
    enum class SizeLevels{
        SMALL,
        NORMAL,
        MEDIUM,
        BIG
    }

    enum class Types{
        TEXT,
        IMG,
        JUMP,
        DOUBLE_JUMP
    }

    /**
     * Defaults come from BluetoothPrint: image width 384 px and image mode 0.
     */
    companion object{
        // bytes for img printed
        const val DEFAULT_IMG_N_MODE = BluetoothPrint.MODE_PRINT_IMG

        // img default width
        const val DEFAULT_IMG_WIDTH = BluetoothPrint.ANCHO_IMG_58_MM

        // number of maximum elements default for wrap text
        const val DEFAULT_WRAP_VALUE = 64
    }
}
