package sas.sipremcol.co.utils.ui.dialogs.mediaPreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.DialogFragmentMediaPreviewBinding
import sas.sipremcol.co.utils.ui.adapter.mediaFile.MediaFile
import sas.sipremcol.co.utils.ui.adapter.mediaFile.file
import sas.sipremcol.co.utils.ui.adapter.mediaFile.uri
import sas.sipremcol.co.utils.util.ImageFileUtils

/**
 * Vista previa a pantalla completa de un MediaFile (imagen o video) con su tamaño, nombre y ruta.
 * Con callback, la barra ofrece "Eliminar", que lo llama con el archivo y cierra la vista.
 */
class MediaFilePreviewFragment : DialogFragment() {

    private var mediaFile: MediaFile? = null
    private var callback: ((MediaFile) -> Unit)? = null

    private var _binding: DialogFragmentMediaPreviewBinding? = null
    private val binding: DialogFragmentMediaPreviewBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_MaterialComponents_NoActionBar)
        mediaFile = arguments?.let { BundleCompat.getParcelable(it, ARG_MEDIA_FILE, MediaFile::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentMediaPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = mediaFile
        if (item == null) {
            Toast.makeText(requireContext(), "No se pudo cargar el elemento", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_close_white)
        binding.toolbar.title = "Vista previa del elemento"
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        callback?.let { onDelete ->
            binding.toolbar.menu.add("Eliminar").apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    onDelete(item)
                    dismiss()
                    true
                }
            }
        }

        binding.textViewSize.text = "${ImageFileUtils.sizeOnKBFile(item.ruta)}Kb"
        binding.textViewName.text = item.nombre
        binding.textViewLocation.text = item.ruta

        if (item.tipo == MediaFile.Tipos.VIDEO) {
            binding.imageView.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            binding.videoView.setVideoURI(item.uri)
            binding.videoView.start()
        } else {
            binding.videoView.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            Glide.with(requireContext())
                .load(item.file ?: R.drawable.ic_broken_image_dark_gray)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.imageView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_MEDIA_FILE = "media_file"

        @JvmStatic
        fun newInstance(mediaFile: MediaFile, callback: ((MediaFile) -> Unit)?): DialogFragment =
            MediaFilePreviewFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_MEDIA_FILE, mediaFile) }
                this.callback = callback
            }
    }
}
