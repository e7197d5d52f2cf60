/*
 * Holds one entry of a selectable list: a title, description and id, plus an optional icon, value,
 * color and checked state. It passes between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on field order. Each nullable Int or Boolean is written as a
 * presence flag, followed by its value only when present. The secondary constructors fill any
 * optional field they do not take with null.
 */
package sas.sipremcol.co.utils.ui.dialogs.selectList

import android.os.Parcel
import android.os.Parcelable

data class ItemList(
    var title: String = "",
    var desc: String = "",
    var id: Long = 0L,
    var icon: Int?,
    var value: String?,
    var viewColor: Int?,
    var checked: Boolean?
): Parcelable {

    constructor(title: String, desc: String, id: Long): this(title, desc, id, null, null, null, null)
    constructor(
        title: String, desc: String, id: Long, value: String
    ): this(title, desc, id, null, value, null, null)
    constructor(title: String, desc: String, id: Long, icon: Int): this(title, desc, id, icon, null, null, null)
    constructor(
        title: String, desc: String, id: Long, icon: Int, value: String
    ): this(title, desc, id, icon, value, null, null)


    constructor(title: String, desc: String, id: Long, checked: Boolean): this(title, desc, id, null, null, null, checked)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeLong(id)
        // For example, icon 7 writes 1 then 7, while a null icon writes a single 0, so the reader
        // knows whether a second int follows.
        when (icon) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(icon!!)
            }
        }
        dest.writeString(value)
        when (viewColor) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(viewColor!!)
            }
        }
        when (checked) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // checked is encoded as two ints: false gives 1, 0 and true gives 1, 1.
                dest.writeInt(if (checked!!) 1 else 0)
            }
        }
    }

    class Creator : Parcelable.Creator<ItemList> {
        override fun createFromParcel(parcel: Parcel): ItemList {
            // Reads must follow the write order exactly, and inside each if the flag is read
            // before the value.
            return ItemList(
                title = parcel.readString()!!,
                desc = parcel.readString()!!,
                id = parcel.readLong(),
                icon = if (parcel.readInt() != 0) parcel.readInt() else null,
                value = parcel.readString(),
                viewColor = if (parcel.readInt() != 0) parcel.readInt() else null,
                checked = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<ItemList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemList> = Creator()
    }
}
