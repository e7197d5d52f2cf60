/*
 * Binds TextInfo entries into a three-row item layout. The first pair is always shown, and each
 * later pair is shown with its divider only when getTriple returned it.
 */
package sas.sipremcol.co.utils.ui.adapter.textInfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import sas.sipremcol.co.feature.base.databinding.ItemInfoBinding
import sas.sipremcol.co.utils.ui.BaseAdapter

class TextInfoAdapter: BaseAdapter<ItemInfoBinding, TextInfo>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ItemInfoBinding =
        ItemInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun setupBinding(binding: ItemInfoBinding, item: TextInfo, position: Int) {
        val info = item.getTriple()
        //Primera información:
        binding.textViewTitle1.text = info.first.title
        binding.textViewDescription1.text = info.first.desc
        //Segunda información:
        if (info.second == null) {
            binding.view1.isVisible = false
            binding.linearLayout2.isVisible = false
        } else {
            binding.view1.isVisible = true
            binding.linearLayout2.isVisible = true
            binding.textViewTitle2.text = info.second!!.title
            binding.textViewDescription2.text = info.second!!.desc
        }
        //Información tercera:
        if (info.third == null) {
            binding.view2.isVisible = false
            binding.linearLayout3.isVisible = false
        } else {
            binding.view2.isVisible = true
            binding.linearLayout3.isVisible = true
            binding.textViewTitle3.text = info.third!!.title
            binding.textViewDescription3.text = info.third!!.desc
        }
    }
}
