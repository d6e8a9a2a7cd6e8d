/*
 * Gives Kotlin reflection a mutable handle on SplashActivity's updateDialog property, bound to one
 * activity instance. Reads and writes go through that activity's getUpdateDialog and
 * setUpdateDialog, while getOwner, getName and getSignature identify which property of which class
 * it stands for.
 */
package com.evterex.mewpay.ui.splash;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Bound reference to SplashActivity's updateDialog property. */
final class UpdateDialogReference extends MutablePropertyReference0 {
    UpdateDialogReference(SplashActivity splashActivity) {
        super(splashActivity);
    }

    @Nullable
    @Override
    public Object get() {
        // Reads through the getter, which throws while the lateinit property is still unassigned.
        return ((SplashActivity) this.receiver).getUpdateDialog();
    }

    /**
     * The value is cast to AlertDialog, so passing any other type throws ClassCastException.
     */
    @Override
    public void set(@Nullable Object obj) {
        ((SplashActivity) this.receiver).setUpdateDialog((AlertDialog) obj);
    }

    @NotNull
    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SplashActivity.class);
    }

    @NotNull
    @Override
    public String getName() {
        return "updateDialog";
    }

    @NotNull
    @Override
    public String getSignature() {
        // The JVM descriptor of the getter, taking no parameters and returning the androidx
        // AlertDialog; it must match the real method.
        return "getUpdateDialog()Landroidx/appcompat/app/AlertDialog;";
    }
}
