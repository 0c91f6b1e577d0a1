/*
 * Coroutine body that saves the current subtitle position through LogUtils and then publishes the
 * chosen title to menuState.titleState.
 */
package app.live.settings;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import strings.StringDecoder;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingApplyCoroutine extends ContinuationImpl implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SettingsController controller;
    public final String title;

    public SettingApplyCoroutine(SettingsController settingsController, String title, Continuation continuation) {
        super(continuation);
        this.controller = settingsController;
        this.title = title;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettingApplyCoroutine(this.controller, this.title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy bound to the given continuation and runs its body at once, so
        // each call works on its own instance.
        SettingApplyCoroutine coroutine = (SettingApplyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any state is touched.
        ResultKt.throwOnFailure(result);
        String name = StringDecoder.decode("", "");
        SettingsController controller = this.controller;
        // The position is read from menuState when the body runs, not when the coroutine is
        // created.
        org.bitspark.android.utils.LogUtils.putInt(controller.spark.menuState.subtitlePosition, name);
        controller.spark.menuState.titleState.setValue(this.title);
        return Unit.INSTANCE;
    }
}
