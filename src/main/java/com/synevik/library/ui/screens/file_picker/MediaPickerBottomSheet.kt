/*
 * Shows a bottom sheet where the user picks an image or file from three sources: a horizontal
 * strip of device media, a menu of picker actions, or the camera. Every source ends in
 * onFilePicked, which passes the chosen SUri to the Listener and then dismisses the sheet.
 * onCreate takes the listener from the parent fragment. onViewCreated builds both lists and, when
 * media permissions are held and ARG_MENU is true, asks the view model to load media, whose
 * LoadingState then fills the strip. The camera path keeps state across calls: launchCamera stores
 * the target uri in imageUri, and the TakePicture callback later reads it back.
 */
package com.synevik.library.ui.screens.file_picker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.synevik.library.R
import com.synevik.library.databinding.FragmentHcBottomMediaPickerBinding
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.ui.models.PickerManager
import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter
import com.synevik.library.ui.screens.file_picker.models.MediaFile
import com.synevik.library.utils.bottom_menu.BottomMenuAdapter
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.hasMediaPermissions
import com.synevik.library.utils.extensions.loadTypeface
import com.synevik.library.utils.extensions.readableColor
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.hcAppKoin
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.divider.MarginItemDecoration

import java.io.File
import java.io.IOException

import kotlin.NoWhenBranchMatchedException

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * Overriding getKoin makes the inject and viewModel delegates below resolve from the container
 * returned by hcAppKoin.
 */
internal class MediaPickerBottomSheet : BottomSheetDialogFragment(), KoinComponent {

    companion object {
        /**
         * Read as a Boolean in onViewCreated; a missing argument counts as false and hides the
         * media strip.
         */
        const val ARG_MENU = "menu"
        /**
         * Holds a Parcelable BottomMenuController.Menu whose items are appended after the built-in
         * menu entries.
         */
        private const val ARG_MENU_ITEMS = "menu_items"
    }

    /**
     * onFileSelected is called before the sheet dismisses itself, so a selection is followed by
     * onPickerClosed.
     */
    interface Listener {
        fun onFileSelected(file: SUri)
        fun onPickerClosed()
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentHcBottomMediaPickerBinding? = null
    private val viewModel by viewModel<MediaPickerBottomSheetViewModel>()
    val themeController by inject<ThemeController>()
    /**
     * Filled from the parent fragment in onCreate, or assigned by the caller, and cleared in
     * onDestroyView so no callback reaches it after the view is gone.
     */
    var listener: Listener? = null
    /**
     * Created on first use; a media click with a null item or null uri is ignored.
     */
    private val mediaAdapter: MediaAdapter by lazy {
        MediaAdapter(themeController, object : MediaAdapter.Listener {
            override fun onMediaItemClick(item: MediaFile?) {
                item?.uri?.let { onFilePicked(it) }
            }

            override fun onCameraItemClick() {
                launchCamera()
            }
        })
    }
    /**
     * FileProvider uri of the empty file the camera writes into; it must still be set when the
     * TakePicture result arrives.
     */
    private var imageUri: Uri? = null

    /**
     * Result launchers are created during property initialisation because
     * registerForActivityResult must run before the fragment is started. A failed or cancelled
     * capture reports nothing.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                imageUri?.also { uri ->
                    onFilePicked(SUri.from(uri))
                }
            }
        }
    /**
     * Only the returned data uri is checked, not the result code; a result without data does
     * nothing.
     */
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.also { uri ->
                onFilePicked(SUri.from(uri))
            }
        }
    private val openDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) {
                onFilePicked(SUri.from(uri))
            }
        }
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                launchCamera()
            }
        }

    override fun getKoin(): Koin = hcAppKoin()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                setOnShowListener {
                    val sheet =
                        (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    sheet?.setBackgroundColor(Color.TRANSPARENT)
                }
                setOnDismissListener {
                    listener?.onPickerClosed()
                }
                behavior.apply {
                    isDraggable = true
                    // Opens fully expanded so both lists are visible without dragging.
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        listener?.onPickerClosed()
        super.onDismiss(dialog)
    }

    fun onFilePicked(uri: SUri) {
        // Notify first, because dismiss starts the close path and onDestroyView clears the
        // listener.
        listener?.onFileSelected(uri)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, hence here rather
        // than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialog)
        val parent = parentFragment
        if (parent is Listener) {
            listener = parent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val binding = FragmentHcBottomMediaPickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        listener = null
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Set by onCreateView, which runs just before this method.
        val binding = binding!!
        context?.apply {
            // Only the top two corners are rounded, 12dp each.
            val popupRadius = dpToPxInt(12)
            with(binding.placeholder) {
                themeController = this@MediaPickerBottomSheet.themeController
            }
            with(binding.root) {
                background = DrawableBuilder()
                    .rectangle()
                    .solidColor(themeController.colors.getColor("messageArea.messageMenuBackgroundColor"))
                    .topLeftRadius(popupRadius)
                    .topRightRadius(popupRadius)
                    .build()
            }

            val popupTextColor =
                themeController.colors.getColor("messageArea.messageMenuBackgroundColor").readableColor()
            with(binding.pickerTitle) {
                setTextColor(popupTextColor)
            }

            val showMenu =
                hasMediaPermissions(this) && arguments?.getBoolean(ARG_MENU, false) == true

            with(binding.rvMedia) {
                isVisible = showMenu
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                setHasFixedSize(true)
                adapter = mediaAdapter
                this.addItemDecoration(
                    MarginItemDecoration(
                        object : MarginItemDecoration.Listener {
                            override fun getTopMargin(position: Int): Int {
                                return 0
                            }

                            override fun getLeftMargin(position: Int): Int {
                                // Every item gets 12dp on its left and only the last gets 12dp on
                                // its right, so with 3 items the gaps are 12dp between items and
                                // at both ends.
                                return context.dpToPxInt(12)
                            }

                            override fun getRightMargin(position: Int): Int {
                                // Only the last item gets the trailing margin
                                return if (position == mediaAdapter.items.size - 1) {
                                    context.dpToPxInt(12)
                                } else {
                                    0
                                }
                            }

                            override fun getBottomMargin(position: Int): Int {
                                return 0
                            }
                        }
                    )
                )
            }

            // With a custom main colour, icons use an adjusted version of the background colour;
            // otherwise the theme's icon colour is used.
            val tint = if (themeController.theme.usesCustomMainColor()) {
                themeController.getAdjustedColor(
                    themeController.colors.getColor("messageArea.messageMenuBackgroundColor")
                )
            } else {
                themeController.colors.getColor("messageArea.messageMenuIconColor")
            }

            val items = mutableListOf<BottomMenuDataItem>()
            // With the strip shown, the camera entry is left out of the menu, since the strip's
            // adapter reports camera clicks itself.
            if (showMenu) {
                items += listOf(
                    BottomMenuDataItem.of(BottomMenuDataItem.Action.OPEN_IMAGE_PICKER),
                    BottomMenuDataItem.of(BottomMenuDataItem.Action.OPEN_FILE_PICKER)
                )
            } else {
                items += listOf(
                    BottomMenuDataItem.of(BottomMenuDataItem.Action.OPEN_CAMERA),
                    BottomMenuDataItem.of(BottomMenuDataItem.Action.OPEN_IMAGE_PICKER),
                    BottomMenuDataItem.of(BottomMenuDataItem.Action.OPEN_FILE_PICKER)
                )
            }
            val customItems =
                arguments?.getParcelable<BottomMenuController.Menu>(ARG_MENU_ITEMS)?.items ?: listOf()
            // Custom items from ARG_MENU_ITEMS come after the built-in entries.
            items += customItems

            with(binding.rvMenu) {
                isVisible = items.isNotEmpty()
                // isVisible was just set from the item count, so the adapter is only built when
                // there is something to show.
                if (isVisible) {
                    layoutManager = LinearLayoutManager(context)
                    val typeface = context?.loadTypeface(R.font.hc)
                    val adapter = BottomMenuAdapter(
                        iconColor = tint,
                        textColor = themeController.colors.getColor("messageArea.messageMenuTextColor"),
                        typeface = typeface,
                        listener = object : BottomMenuAdapter.Listener {
                            override fun onItemClick(item: BottomMenuDataItem) {
                                // Only the three built-in actions are handled; any other action,
                                // including those of custom items, does nothing on click.
                                when (item.action) {
                                    BottomMenuDataItem.Action.OPEN_IMAGE_PICKER -> {
                                        // ACTION_PICK over the external images collection,
                                        // narrowed to image mime types.
                                        pickMediaLauncher.launch(
                                            Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                            ).apply { type = "image/*" }
                                        )
                                    }
                                    BottomMenuDataItem.Action.OPEN_FILE_PICKER -> {
                                        try {
                                            // Allowed mime types come from the repository options;
                                            // the ActivityNotFoundException handler covers devices
                                            // with no app for the document picker.
                                            val types =
                                                viewModel.repository.options?.fileMimeTypes
                                            openDocumentLauncher.launch(types?.toTypedArray())
                                        } catch (e: ActivityNotFoundException) {
                                            Toast.makeText(
                                                this@MediaPickerBottomSheet.context,
                                                "Please install a File Manager.",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                    BottomMenuDataItem.Action.OPEN_CAMERA -> launchCamera()
                                    else -> {}
                                }
                            }
                        }
                    )
                    // Items are filled in before the adapter is attached, so the first layout
                    // already has the full list.
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    adapter.notifyDataSetChanged()
                    setAdapter(adapter)
                }
            }
        }
        // Bound to the view lifecycle, so no state updates arrive after onDestroyView has cleared
        // binding.
        viewModel.loadingState.observe(viewLifecycleOwner, ::onLoadingStateChanged)
        context?.apply {
            // Same condition as showMenu: media is only loaded when the strip will be visible.
            if (
                hasMediaPermissions(this) &&
                arguments?.getBoolean(ARG_MENU, false) == true
            ) {
                viewModel.getMedia()
            }
        }
    }

    private fun onLoadingStateChanged(state: LoadingState) {
        // Every state except Loading hides the loading indicator first; then Error empties the
        // strip and Loaded fills it.
        val isLoading = state is LoadingState.Loading
        if (!isLoading) {
            binding!!.placeholder.hideLoading()
        }
        when {
            isLoading -> {
                binding!!.placeholder.showLoading()
            }
            state is LoadingState.Error -> mediaAdapter.setItems(emptyList())
            state is LoadingState.Loaded -> {
                mediaAdapter.setItems(state.data)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun launchCamera() {
        // Without a FileProvider authority, context stays null and the else branch below logs the
        // error and leaves imageUri null.
        val authority = PickerManager.authority
        val context = if (authority != null) {
            this.context
        } else {
            null
        }
        imageUri =
            if (authority != null && context != null) {
                val imagePath =
                    File("${context.getExternalFilesDir(Environment.DIRECTORY_DCIM)}")
                imagePath.mkdirs()
                val file = File(imagePath, "IMG_${System.currentTimeMillis()}.jpg")
                // A leftover file with the same name is removed so the capture starts from an
                // empty file.
                if (file.exists()) {
                    file.delete()
                }
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    context.showToast(R.string.hc_error_default)
                    // Returning here skips the imageUri assignment, so it keeps its earlier value
                    // and no capture starts.
                    return
                }

                // The camera app receives a content uri for this file under the given authority,
                // not a raw file path.
                val uri = FileProvider.getUriForFile(
                    context,
                    authority,
                    file
                )
                uri
            } else {
                Log.e("HCLog", "Can't create a temp file for image capturing")
                null
            }
        // A null uri shows the default error toast.
        imageUri?.let { uri ->
            try {
                takePictureLauncher.launch(uri)
            } catch (e: SecurityException) {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            } catch (e: Exception) {
                this.context?.showToast(R.string.hc_error_default)
            }
        } ?: run {
            this.context?.showToast(R.string.hc_error_default)
        }
    }

}
