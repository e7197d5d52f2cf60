/*
 * Shows one media item in a full-screen dialog, as an image loaded with Glide or a video played in
 * a VideoView, with its size, name and path below. The item arrives either through the
 * constructor, which show uses, or through the arguments bundle, which newInstance fills. onCreate
 * reads the bundle, onCreateView inflates the view binding, and onViewCreated uses the item's type
 * to pick the visible view and load the content.
 */
package sas.sipremcol.co.utils.ui.dialogs.mediaPreview_old

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlin.random.Random

import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.DialogFragmentMediaPreviewBinding
import sas.sipremcol.co.utils.ui.adapter.mediaAdapter.ItemMedia
import sas.sipremcol.co.utils.util.ImageFileUtils

class MediaPreviewDialogFragment(
    private var itemMedia: ItemMedia? = null
) : DialogFragment() {


    /**
     * Set in onCreateView; the binding getter throws if it is read before that call.
     */
    private var _binding: DialogFragmentMediaPreviewBinding? = null
    private val binding: DialogFragmentMediaPreviewBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);

        // A bundled item replaces any item given to the constructor; with no arguments the
        // constructor value is kept.
        arguments?.let {
            itemMedia = it.getParcelable(ARG_GENERIC_ITEM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogFragmentMediaPreviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (itemMedia == null) {

                Toast.makeText(requireContext(), "No se pudo cargar el elemento", Toast.LENGTH_SHORT)
                    .show()
                dismiss()
            }

            binding.toolbar.setNavigationIcon(R.drawable.ic_close_white);
            binding.toolbar.title = "Vista previa del elemento";

            // Type 1 shows imageView and 2 shows videoView; any other value leaves both views as
            // the layout declares them.
            when (itemMedia?.type) {
                TYPE_IMAGE -> {
                    binding.videoView.visibility = View.GONE
                    binding.imageView.visibility = View.VISIBLE

                }

                TYPE_VIDEO -> {
                    binding.imageView.visibility = View.GONE
                    binding.videoView.visibility = View.VISIBLE
                }
                
            }

            // The size is given in kilobytes with a "Kb" suffix; a file of 25 KB shows as "25Kb".
            binding.textViewSize.text = "${ImageFileUtils.sizeOnKBFile(itemMedia?.ruta)}Kb"
            binding.textViewName.text = itemMedia?.nombre
            binding.textViewLocation.text = itemMedia?.ruta

            binding.toolbar.setNavigationOnClickListener { dismiss() }

            when (itemMedia?.type){
                TYPE_IMAGE -> {
                    // A null ruta loads the broken-image drawable instead. Both caches are
                    // skipped, so the file is read from disk on every load.
                    Glide.with(requireContext())
                        .load(itemMedia?.ruta ?: R.drawable.ic_broken_image_dark_gray)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(binding.imageView)
                }

                TYPE_VIDEO -> {
                    // Videos play from the item's uri, while images load from its ruta path.
                    binding.videoView.setVideoURI(itemMedia?.uri)
                    binding.videoView.start()
                }

            }

        } catch (e: Exception) {
            // Any exception during setup is printed rather than thrown, so the dialog stays open
            // with whatever was bound before the error.
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of the fragment [MediaPreviewDialogFragment].
         */
        @JvmStatic
        fun newInstance(itemMedia: ItemMedia) =
            MediaPreviewDialogFragment().apply {
                // onCreate reads the item back from this bundle under the same key.
                arguments = Bundle().apply {
                    putParcelable(ARG_GENERIC_ITEM, itemMedia)
                }

            }

        /**
         * These codes are compared against ItemMedia.type to choose between image and video.
         */
        const val TYPE_IMAGE = 1;
        const val TYPE_VIDEO = 2;

        private const val ARG_GENERIC_ITEM = "generic_item"

        // And one convenience method that also shows the dialog
        @JvmStatic
        fun show(
            activity: Activity,
            itemMedia: ItemMedia
        ): MediaPreviewDialogFragment {
            // The cast throws ClassCastException unless the activity is an AppCompatActivity.
            val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
            val dialog = MediaPreviewDialogFragment(itemMedia)
            // The tag gets a random suffix from 0 to 99, such as "MEDIA_PREVIEW_42", so repeated
            // calls usually register under different tags.
            dialog.show(fragmentManager, "MEDIA_PREVIEW_${Random.nextInt(0, 100)}")
            return dialog
        }
    }
}
