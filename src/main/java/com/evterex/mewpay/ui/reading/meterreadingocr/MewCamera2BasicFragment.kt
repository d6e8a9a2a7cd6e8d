/*
 * onCreateView wires the button and, on first creation, calls takePhoto at once. takePhoto either
 * starts the permission flow and returns, or launches ACTION_IMAGE_CAPTURE. The permission flow is
 * a rationale dialog or a direct request under code 1. onRequestPermissionsResult calls takePhoto
 * again when permission is granted. onActivityResult passes the returned bitmap to the parent
 * PhotoFragment. Both dialogs go in the child fragment manager under the same tag.
 */
package com.evterex.mewpay.ui.reading.meterreadingocr

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.evterex.mewpay.R

/**
 * The camera part of PhotoFragment. It asks for the camera permission, then has the device's
 * camera app take the picture, and hands the picture to the parent PhotoFragment.
 */
class MewCamera2BasicFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cameraView = inflater.inflate(R.layout.fragment_camera, container, false)
        cameraView.findViewById<Button>(R.id.btnTakePhoto).setOnClickListener { takePhoto() }
        // The camera opens at once the first time; the button takes the picture again
        if (savedInstanceState == null) {
            takePhoto()
        }
        return cameraView
    }

    private fun takePhoto() {
        // Without CAMERA no intent is started; the flow picks up again in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // True when the user declined before without asking not to be asked again, so the
            // reason is explained first.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                ConfirmationDialog().show(childFragmentManager, FRAGMENT_DIALOG)
            } else {
                // WRITE_EXTERNAL_STORAGE is asked for along with CAMERA, but only the first
                // result, CAMERA, is checked on return.
                requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CAMERA_PERMISSION)
            }
            return
        }
        try {
            // Throws ActivityNotFoundException when no app handles the capture, which is shown as
            // an error dialog.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            ErrorDialog.newInstance(getString(R.string.camera_not_available)).show(childFragmentManager, FRAGMENT_DIALOG)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults is empty when the request is cancelled, and that counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                ErrorDialog.newInstance(getString(R.string.request_permission)).show(childFragmentManager, FRAGMENT_DIALOG)
            }
        } else {
            // Other request codes get the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture or another request code does nothing.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Without an output file the camera app returns a small bitmap under "data"
            val photo = data?.extras?.get("data") as? Bitmap
            // A null bitmap, or a parent that is not a PhotoFragment, drops the photo.
            if (photo != null) {
                (parentFragment as? PhotoFragment)?.onPhotoTaken(photo)
            }
        }
    }

    /**
     * Explains why the camera is needed, then asks the fragment that showed it for the permission
     * under request code 1.
     */
    class ConfirmationDialog : DialogFragment() {
        /**
         * parentFragment is the camera fragment that showed this dialog, so the result returns to
         * its onRequestPermissionsResult; cancel only dismisses, and no photo is taken.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(activity!!)
                .setMessage(R.string.request_permission)
                .setPositiveButton(R.string.btn_ok) { _, _ ->
                    parentFragment?.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_CAMERA_PERMISSION
                    )
                }
                .setNegativeButton(R.string.screens_cancel) { _, _ -> dismiss() }
                .create()
        }
    }

    /**
     * Shows one message with an OK button.
     */
    class ErrorDialog : DialogFragment() {
        /**
         * The message is read from arguments, so it is kept when the dialog is re-created.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(activity!!)
                .setMessage(arguments?.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.btn_ok) { _, _ -> dismiss() }
                .create()
        }

        companion object {
            private const val ARG_MESSAGE = "message"

            /**
             * The message is stored in arguments instead of a field, so it is still there after
             * re-creation.
             */
            fun newInstance(message: String): ErrorDialog {
                val dialog = ErrorDialog()
                dialog.arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
                return dialog
            }
        }
    }

    companion object {
        /**
         * One tag for every dialog this fragment shows.
         */
        private const val FRAGMENT_DIALOG = "dialog"
        /**
         * The two codes tell the permission reply and the capture reply apart in their callbacks.
         */
        private const val REQUEST_CAMERA_PERMISSION = 1
        private const val REQUEST_IMAGE_CAPTURE = 2
    }
}
