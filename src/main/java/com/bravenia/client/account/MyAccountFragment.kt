/*
 * Lets the customer view and edit their profile. The view model's flows fill the fields, the
 * progress bar, the error screen and the avatar. The end action validates name and email before
 * sending a Registration to the view model. Changing the avatar runs in order: picker result,
 * permission check, permission request if needed, cropper launch, then compression, upload
 * preparation and preview. Choosing an account goes through the merchants dialog result, which is
 * saved in the view model. All launchers are registered as property initializers, so they exist
 * before the fragment is started, as the Activity Result API requires.
 */
package com.bravenia.client.account

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentMyAccountBinding
import com.bravenia.client.delivery.fragments.MerchantsDialogFragment
import com.bravenia.core.data.model.Registration
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.compressImage
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.removeLinksUnderline
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.smoothAnimation
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class MyAccountFragment : Fragment(R.layout.fragment_my_account) {

	private val bind by viewBinding { FragmentMyAccountBinding.bind(it) }

	private val viewModel by viewModel<MyAccountViewModel>()

	private val cropperLauncher = getCropperActivityFoResult()

	private var requestCameraPermissionLauncher: ActivityResultLauncher<String> =
		getPermissionCameraLauncher()
	private var requestGalleryPermissionLauncher: ActivityResultLauncher<String> =
		getPermissionGalleryLauncher()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.smoothAnimation()
		setupResultListeners()
		setupViewModel()
		setupListeners()
		setupView()
	}

	private fun setupResultListeners() {
		// Only "RESOURCE_CAMERA" picks the camera. Any other value falls through to the gallery
		// path.
		onResult<String>("RESOURCE") {
			if (it == "RESOURCE_CAMERA"){
				checkCameraPermissions()
			}else {
				checkGalleryPermissions()
			}
		}
		// -1L selects the client itself, so the field shows the client label. Any other id is
		// saved first and its name is then read back from the view model, or left empty if no
		// account resolves.
		onResult<Long>("ACCOUNT_RESULT") {
			viewModel.saveSelectedAccount(it)
			bind.account.setText(
				if (it == -1L) getString(R.string.client) else viewModel.getSelectedAccount()?.name ?: "")
		}
	}

	private fun setupView() {
		bind.changePhoneDesc.text = HtmlCompat.fromHtml(
			getString(R.string.phone_cannot_be_changed),
			HtmlCompat.FROM_HTML_MODE_LEGACY
		)
		bind.changePhoneDesc.removeLinksUnderline()
		bind.changePhoneDesc.movementMethod = LinkMovementMethod.getInstance()
		// Falls back to the client label when nothing is selected, matching the -1L case above.
		bind.account.setText(viewModel.getSelectedAccount()?.name ?: getString(R.string.client))
	}

	private fun setupViewModel() {
		collect(viewModel.loading) {
			bind.progressBar.visibility = if (it) View.VISIBLE else View.GONE
		}
		collect(viewModel.error, this::showSnack)
		collect(viewModel.onUpdated) {
			showSnack(R.string.updated_successfully)
		}
		collect(viewModel.customer) {
			bind.firstName.setText(it?.firstName)
			bind.lastName.setText(it?.lastName)
			bind.email.setText(it?.email)
			bind.phone.setText(it?.phone)
			// Looks enabled only with at least one trading point. A null customer or an empty list
			// looks disabled, and the click listener below applies the same check.
			bind.account.setEnabledLook(it?.tradingPoints?.isNotEmpty() == true)
			setupAvatar(it?.avatar)
		}
		collect(viewModel.showErrorScreen) {
			bind.errorScreen.visibility = if (it) View.VISIBLE else View.GONE
			// The wrapper's end text is hidden while the error screen is shown.
			bind.wrapper.showEndText(!it)
		}
	}

	private fun setupListeners() {
		bind.wrapper.onEndActionButtonPressed = {
			hideKeyboard()
			if (validate()) {
				viewModel.update(
					Registration(
						bind.firstName.getText(),
						bind.lastName.getText(),
						bind.email.getText()
					)
				)
			}
		}
		bind.wrapper.onBackPressed = {
			onBackPressed()
		}

		bind.avatarContainer.setOnClickListener {
			PicturePickerFragment().show(
				parentFragmentManager,
				"PicturePickerFragment"
			)
		}

		bind.account.setOnClickListener {
			if (viewModel.customer.value?.tradingPoints?.isNotEmpty() == true) {
				MerchantsDialogFragment().show(
					parentFragmentManager,
					"MerchantsDialogFragment"
				)
			}
		}
	}

	/**
	 * There is no early return, so every invalid field shows its error in one pass. For example,
	 * an empty email plus an empty first name gives two errors and returns false. Email emptiness
	 * is checked before the pattern, so a blank email gets the "required" message rather than the
	 * format one.
	 */
	private fun validate(): Boolean {
		var valid = true
		if (bind.email.isEmpty()) {
			valid = false
			bind.email.showError(true, getString(R.string.field_is_required))
		}
		else if (!Patterns.EMAIL_ADDRESS.matcher(bind.email.getText()).matches()){
			valid = false
			bind.email.showError(true, getString(R.string.wrong_email_format))
		}
		if(bind.firstName.isEmpty()){
			valid = false
			bind.firstName.showError(true, getString(R.string.field_is_required))
		}
		if(bind.lastName.isEmpty()){
			valid = false
			bind.lastName.showError(true, getString(R.string.field_is_required))
		}
		return valid
	}

	private fun getCropperActivityFoResult(): ActivityResultLauncher<CropImageContractOptions> =
		registerForActivityResult(CropImageContract()) { result ->
			if (result.isSuccessful) {
				// Above API 28 the cropper's result is turned into a file path and parsed as a
				// Uri. Otherwise the content Uri is used, with an empty Uri if it is missing.
				val imagePath = if (Build.VERSION.SDK_INT > 28) {
					val uriFile = result?.getUriFilePath(requireContext(), true)
					Uri.parse(uriFile)
				} else {
					result?.uriContent ?: Uri.parse("")
				}
				// The file is compressed in place before the Uri reaches the view model, so the
				// prepared part and the preview both read the compressed file.
				imagePath.path?.let { path -> File(path).compressImage() }
				viewModel.prepareFilePart(imagePath)
				setupAvatar(imagePath.path)
			} else {
				Log.e(TAG, result.error?.localizedMessage ?: "Error with cropper")
			}
		}

	/**
	 * Disk and memory caching are disabled so the preview reloads the current file contents. A
	 * null or failing path shows the profile icon.
	 */
	private fun setupAvatar(path: String?) {
		Glide
			.with(requireContext())
			.load(path)
			.placeholder(R.drawable.ic_profile_photo)
			.error(R.drawable.ic_profile_photo)
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.skipMemoryCache(true)
			.circleCrop()
			.fitCenter()
			.circleCrop()
			.into(bind.profileImage)
	}

	/**
	 * Each caller enables exactly one image source. Crops smaller than MIN_PHOTO_CROP_SIZE on
	 * either side are not accepted.
	 */
	private fun startCropper(openGallery: Boolean, openCamera: Boolean) {
		cropperLauncher.launch(
			CropImageContractOptions(null, CropImageOptions(
				minCropResultWidth = MIN_PHOTO_CROP_SIZE, minCropResultHeight = MIN_PHOTO_CROP_SIZE,
				guidelines = CropImageView.Guidelines.ON,
				activityBackgroundColor = ContextCompat.getColor(requireContext(), R.color.black),
				imageSourceIncludeGallery = openGallery, imageSourceIncludeCamera = openCamera
			))
		)
	}

	private fun getPermissionCameraLauncher() =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) {
			// A denial only shows a snackbar. The user must pick again to retry.
			if (it) startCropper(openGallery = false, openCamera = true)
			else {
				showSnack(R.string.camera_permissions_error)
			}
		}

	private fun getPermissionGalleryLauncher() =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) {
			if (it) startCropper(openGallery = true, openCamera = false)
			else {
				showSnack(R.string.reading_storage_permissions_not_granted)
			}
		}


	private fun checkCameraPermissions() {
		if (ActivityCompat.checkSelfPermission(
				requireContext(),
				Manifest.permission.CAMERA
			) != PackageManager.PERMISSION_GRANTED
		) {
			requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
		} else {
			startCropper(openGallery = false, openCamera = true)
		}
	}

	private fun checkGalleryPermissions() {
		// isLessM is true below API 33.
		val isLessM = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
		val readExternalStorage =
			ActivityCompat.checkSelfPermission(
				requireContext(),
				Manifest.permission.READ_EXTERNAL_STORAGE
			) != PackageManager.PERMISSION_GRANTED

		// Below API 33 this is forced to true, so only READ_EXTERNAL_STORAGE decides. On API 33
		// and above, a request is made only when both permissions are missing. For example, on API
		// 34 with READ_MEDIA_IMAGES granted, readMediaImages is false and the cropper starts
		// directly.
		val readMediaImages = if (!isLessM) {
			ActivityCompat.checkSelfPermission(
				requireContext(),
				Manifest.permission.READ_MEDIA_IMAGES
			) != PackageManager.PERMISSION_GRANTED
		} else true

		if (readExternalStorage && readMediaImages) {
			// Requests the one permission that matches the running API level.
			requestGalleryPermissionLauncher.launch(
				if (isLessM)
					Manifest.permission.READ_EXTERNAL_STORAGE
				else
					Manifest.permission.READ_MEDIA_IMAGES
			)
		} else {
			startCropper(openGallery = true, openCamera = false)
		}
	}

	companion object {
		const val TAG = "MyAccountFragment"
		/**
		 * Minimum width and height, in pixels, of a cropped avatar.
		 */
		private const val MIN_PHOTO_CROP_SIZE = 388
	}

}
