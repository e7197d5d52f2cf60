package sas.sipremcol.co.utils.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModel

/**
 * Bottom sheet counterpart of BaseDialogFragment: the subclass makes the binding and may have no
 * presenter.
 */
abstract class BaseBottomSheet<BP : BaseViewModel, VB : ViewBinding> : BottomSheetDialogFragment() {

    lateinit var binding: VB

    var presenter: BP? = null
    abstract fun onCreatePresenter(): BP?

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun setupBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = onCreateViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = onCreatePresenter()
        setupBinding()
    }
}
