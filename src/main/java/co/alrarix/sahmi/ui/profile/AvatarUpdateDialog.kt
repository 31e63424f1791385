/*
 * Bottom sheet that previews the current avatar, gets a new image and uploads it through
 * ProfileViewModel.updateAvatar. The camera and gallery buttons only post request events. The
 * observer on the picked-image event stores the File, previews it and enables submit. The dialog
 * is the view model's network listener and shows its own loading view instead of the shared panel.
 * Only a success for reqUpdateAvatar closes it.
 */
package co.alrarix.sahmi.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogAvatarUpdateBinding
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.squareup.picasso.Picasso

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import java.io.File

/**
 * MainActivity picks the image from the camera or the gallery and posts it back as
 * EVENT_PICKED_IMAGE; submit uploads it.
 */
class AvatarUpdateDialog : BottomSheetDialogFragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: ProfileViewModel
    private lateinit var binding: DialogAvatarUpdateBinding
    private val reqUpdateAvatar = 1
    /**
     * The image to upload; null until a picked-image event arrives, and submit stays disabled
     * until then.
     */
    private var file: File? = null

    override fun onStarted(requestId: Int) {
        binding.loading.show()
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        binding.loading.gone()
        if (requestId == reqUpdateAvatar) dismiss()
    }

    override fun onFailure(requestId: Int, message: String?) {
        binding.loading.gone()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.AvatarUpdateDialogFactory by instance()
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_avatar_update, container, false)
        viewModel = ViewModelProviders.of(this, factory)[ProfileViewModel::class.java]
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        viewModel.networkListener = this

        // Starts hidden; onStarted shows the loading view and the two result callbacks hide it
        // again.
        binding.loading.gone()
        binding.btnSubmit.isEnabled = false
        // An empty avatar URL becomes null so Picasso loads nothing instead of rejecting an empty
        // path; a missing config or user also ends up as null.
        Picasso.get().load(viewModel.config.value?.user?.avatar?.ifEmpty { null }).into(binding.imgProfile)
        binding.containerTopTitle.setOnClickListener { dismiss() }
        binding.btnCameraPick.setOnClickListener { LiveEventBus.get<Any>(Constant.EVENT_PICK_IMAGE_FROM_CAMERA).post(true) }
        binding.btnGalleryPick.setOnClickListener { LiveEventBus.get<Any>(Constant.EVENT_PICK_IMAGE_FROM_GALLERY).post(true) }
        // Each new pick replaces the earlier file and the preview, so submit uploads the last
        // image chosen.
        LiveEventBus.get(Constant.EVENT_PICKED_IMAGE, File::class.java).observe(this, Observer {
            file = it
            Picasso.get().load(it).into(binding.imgProfile)
            binding.btnSubmit.isEnabled = true
        })
        // The file is null only before the first pick, and the button is disabled then, so a tap
        // with no file does nothing.
        binding.btnSubmit.setOnClickListener { file?.let { viewModel.updateAvatar(it, reqUpdateAvatar) } }
        return binding.root
    }
}
