/*
 * Describes a user-facing error dialog: it starts with a generic title, message and image and a
 * Classic dialog type, and the internal setAs methods overwrite these fields for a given cause or
 * show-API stage. Each setAs call mutates the same instance, so any field a branch does not set
 * keeps its earlier value. toPTRDialogModel reads the fields as they are at that moment. It
 * resolves the string ids with a Context and turns each button model into a dialog button, and a
 * null model gives no button.
 */
package com.brabevel.core.map.models

import android.content.Context
import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.error.ErrorIntent
import com.brabevel.core.map.views.helper_views.PTRDialog

class PTRUIError internal constructor(
    private val errorCause: ErrorCause,
): PTRBaseError(errorCause) {

    /**
     * Null unless set elsewhere in the module; getErrorCode passes it to the cause when building
     * the code placed in the dialog model.
     */
    internal var errorIntent: ErrorIntent? = null

    /**
     * Null means the dialog model gets no button in that slot; setAsShowApiError for the Site
     * stage clears the secondary and close slots this way.
     */
    var primaryButtonModel: PTRButtonModel? = null
    var secondaryButtonModel: PTRButtonModel? = null
    var closeButtonModel: PTRButtonModel? = null
    var titleStringId = R.string.ptr_error_title_generic
    var messageStringId = R.string.ptr_error_message_generic
    var drawableResId = R.drawable.error_generic
    internal var dialogType: PTRUIDialogType = PTRUIDialogType.Classic

    /**
     * Asks the base-class cause for its code, passing the current errorIntent, which may be null.
     */
    fun getErrorCode(): String = cause.getErrorCode(errorIntent)

    /**
     * Switches on the base-class cause. Only the two Bluetooth causes change anything, and any
     * other cause leaves every field as it was. Both set a dismiss secondary button whose action
     * is an empty lambda, and only the permission case switches to a Step dialog.
     */
    internal fun setAsBluetoothError(primaryButtonAction: () -> Unit) {
        when (cause) {
            ErrorCause.BluetoothNotEnabled -> {
                this.titleStringId = R.string.bluetooth_services_title
                this.messageStringId = R.string.bluetooth_services_description
                this.drawableResId = R.drawable.ic_no_bluetooth_permission
                this.primaryButtonModel =
                    PTRButtonModel(
                        R.string.enable_bluetooth,
                        primaryButtonAction
                    )
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
            }

            ErrorCause.BluetoothPermissionsNotGranted -> {
                this.titleStringId = R.string.bluetooth_permission_title
                this.messageStringId = R.string.bluetooth_services_description
                this.drawableResId = R.drawable.ic_no_bluetooth_permission
                this.primaryButtonModel =
                    PTRButtonModel(
                        R.string.go_to_settings,
                        primaryButtonAction
                    )
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
                // The step strings are kept in this order. BluetoothNotEnabled sets no dialog
                // type, so it keeps Classic unless an earlier call changed it.
                this.dialogType = PTRUIDialogType.Step(
                    steps = listOf(
                        R.string.step_app_settings,
                        R.string.step_permissions,
                        R.string.step_bluetooth,
                        R.string.step_allow
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Switches on the constructor's errorCause. Because of the else branch, every cause overwrites
     * title, message, image and both buttons. The given action reaches only the primary button of
     * the three settings cases and NoPosition, and a null action is passed on to PTRButtonModel as
     * is.
     */
    internal fun setAsPathFindingError(primaryButtonAction: (() -> Unit)? = null) {
        when (errorCause) {
            ErrorCause.LocationPermissionsNotGranted -> {
                this.titleStringId = R.string.location_permission_title
                this.messageStringId = R.string.location_permission_description
                this.drawableResId = R.drawable.ic_location_access
                this.primaryButtonModel =
                    PTRButtonModel(
                        R.string.go_to_settings,
                        primaryButtonAction
                    )
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
                // The settings cases switch to a Step dialog. NoPosition,
                // WayFindingOnlyWorksOnSite and the fallback leave dialogType untouched.
                this.dialogType = PTRUIDialogType.Step(
                    steps = listOf(
                        R.string.step_app_settings,
                        R.string.step_permissions,
                        R.string.step_location,
                        R.string.step_only_while_use
                    )
                )
            }

            ErrorCause.AccuracyAuthorizationNotGranted -> {
                this.titleStringId = R.string.precise_location_permission_title
                this.messageStringId = R.string.precise_location_permission_description
                this.drawableResId = R.drawable.ic_precise_location
                this.primaryButtonModel =
                    PTRButtonModel(
                        R.string.go_to_settings,
                        primaryButtonAction,
                    )
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
                this.dialogType = PTRUIDialogType.Step(
                    steps = listOf(
                        R.string.step_app_settings,
                        R.string.step_permissions,
                        R.string.step_location,
                        R.string.step_precise_location
                    )
                )
            }

            ErrorCause.LocationServicesNotEnabled -> {
                this.titleStringId = R.string.ob_location_services_title
                this.messageStringId = R.string.ob_location_services_description
                this.drawableResId = R.drawable.ic_no_location_services
                this.primaryButtonModel = PTRButtonModel(R.string.go_to_settings, primaryButtonAction)
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) { }
                // Three steps, without the permissions step used by the two cases above.
                this.dialogType = PTRUIDialogType.Step(
                    steps = listOf(
                        R.string.step_app_settings,
                        R.string.step_location,
                        R.string.step_location_on
                    )
                )
            }

            ErrorCause.NoPosition -> {
                this.titleStringId = R.string.position_not_ready_title
                this.messageStringId = R.string.position_not_ready_description
                this.drawableResId = R.drawable.ic_no_position
                this.primaryButtonModel = PTRButtonModel(R.string.try_again, primaryButtonAction)
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) { }
            }

            // Ignores primaryButtonAction: the explore-map button gets an empty lambda, as in the
            // fallback below.
            ErrorCause.WayFindingOnlyWorksOnSite -> {
                this.titleStringId = R.string.wayfinding_campus_title
                this.messageStringId = R.string.wayfinding_campus_message
                this.drawableResId = R.drawable.ic_wayfinding_only_campus
                this.primaryButtonModel = PTRButtonModel(R.string.explore_map) { }
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) { }
            }

            else -> {
                // Fallback for every other cause; for example, BluetoothNotEnabled reaching this
                // method shows the route-unavailable texts.
                this.titleStringId = R.string.route_unavailable_title
                this.messageStringId = R.string.route_unavailable_description
                this.drawableResId = R.drawable.ic_route_unavailable
                this.primaryButtonModel = PTRButtonModel(R.string.explore_map) { }
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) { }
            }
        }
    }

    /**
     * Sets the title first, then picks the message, image and buttons by stage; dialogType is
     * never changed here. For Site, the action is stored on a try-again button and runs only when
     * that button is pressed. For every other stage, the action is invoked at once, during this
     * call and before the fields are set, and the primary button becomes an explore-map button
     * with an empty action.
     */
    internal fun setAsShowApiError(
        stage: SHOW_API_STAGES,
        primaryButtonAction: (() -> Unit)? = null
    ) {
        this.titleStringId = R.string.location_not_available

        when (stage) {
            SHOW_API_STAGES.Site -> {
                this.messageStringId = R.string.location_not_available_site_message
                this.drawableResId = R.drawable.error_generic
                this.primaryButtonModel = PTRButtonModel(R.string.try_again, primaryButtonAction)
                // Site shows a single button: the secondary and close slots are cleared so earlier
                // values do not reach toPTRDialogModel.
                this.secondaryButtonModel = null
                this.closeButtonModel = null
            }
            SHOW_API_STAGES.Building -> {
                primaryButtonAction?.invoke()
                this.titleStringId = R.string.location_not_available
                this.messageStringId = R.string.location_not_available_building_message
                //Error image
                this.drawableResId = R.drawable.error_generic
                this.primaryButtonModel = PTRButtonModel(R.string.explore_map) {}
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
                this.closeButtonModel = null
            }
            SHOW_API_STAGES.Level -> {
                primaryButtonAction?.invoke()
                this.titleStringId = R.string.location_not_available
                this.messageStringId = R.string.location_not_available_location_message
                //Error image
                this.drawableResId = R.drawable.error_generic
                this.primaryButtonModel = PTRButtonModel(R.string.explore_map) {}
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
            }
            SHOW_API_STAGES.Poi -> {
                primaryButtonAction?.invoke()
                this.titleStringId = R.string.location_not_available
                this.messageStringId = R.string.location_not_available_location_message
                //Error image
                this.drawableResId = R.drawable.error_generic
                this.primaryButtonModel = PTRButtonModel(R.string.explore_map) {}
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
                this.closeButtonModel = null
            }
            SHOW_API_STAGES.Category -> {
                primaryButtonAction?.invoke()
                // Category is the only stage that replaces the title set at the top of this
                // method.
                this.titleStringId = R.string.quick_access_category_title
                this.messageStringId = R.string.quick_access_category_message
                //Error image
                this.drawableResId = R.drawable.error_generic
                this.primaryButtonModel = PTRButtonModel(R.string.explore_map) {}
                this.secondaryButtonModel =
                    PTRButtonModel(R.string.dismiss) {}
                this.closeButtonModel = null
            }
        }
    }

    /**
     * Reads the current field values, so it reflects whichever setAs method ran before it. String
     * ids go through ptrString with the given context, and each null button model becomes a null
     * button.
     */
    internal fun toPTRDialogModel(context: Context): PTRDialog.PtrDialogModel {
        return PTRDialog.PtrDialogModel(
            iconDrawableResId = drawableResId,
            bigTextString = context.ptrString(titleStringId),
            smallTextString = context.ptrString(messageStringId),
            primaryButton = primaryButtonModel?.toPTRDialogButtonModel(context),
            secondaryButton = secondaryButtonModel?.toPTRDialogButtonModel(context),
            closeDialogBtn = closeButtonModel?.toPTRDialogButtonModel(context),
            errorCode = this.getErrorCode()
        )
    }
}
