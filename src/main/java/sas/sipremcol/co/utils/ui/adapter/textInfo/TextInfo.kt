/*
 * Holds up to three title and description pairs for one list entry, of which only the first is
 * required, and makes the entry Parcelable. getTriple turns the fields into TextItem pairs for
 * display. writeToParcel and CREATOR must keep the same field order.
 */
package sas.sipremcol.co.utils.ui.adapter.textInfo

import android.os.Parcel
import android.os.Parcelable

data class TextInfo(
    var title1: String,
    var desc1: String,
    var title2: String? = null,
    var desc2: String? = null,
    var title3: String? = null,
    var desc3: String? = null
): Parcelable {

    constructor(title: String, desc: String) : this(title, desc, null, null, null, null)

    constructor(title1: String, desc1: String, title2: String, desc2: String) :
        this(title1, desc1, title2, desc2, null, null)

    data class TextItem(
        var title: String,
        var desc: String
    )

    /**
     * A later pair is null unless both its title and description are set; for example, title2 =
     * "Date" with desc2 = null gives second = null, so that pair is hidden rather than half shown.
     */
    fun getTriple(): Triple<TextItem, TextItem?, TextItem?> = Triple(
        first = TextItem(title1, desc1),
        second = if (title2 != null && desc2 != null) TextItem(title2!!, desc2!!) else null,
        third = if (title3 != null && desc3 != null) TextItem(title3!!, desc3!!) else null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title1)
        parcel.writeString(desc1)
        parcel.writeString(title2)
        parcel.writeString(desc2)
        parcel.writeString(title3)
        parcel.writeString(desc3)
    }

    companion object CREATOR : Parcelable.Creator<TextInfo> {
        /**
         * Reads the fields in the order writeToParcel wrote them; the first two reads use !!
         * because title1 and desc1 are non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): TextInfo = TextInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<TextInfo?> = arrayOfNulls(size)
    }
}
