package app.live.settings;

import continuation.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import strings.StringDecoder;

import results.ViewUtil;

import suspension.ContinuationImpl;

public final class SettingApplyCoroutine extends ContinuationImpl implements functions.Action2 {
    public final SettingsController controller;
    public final String title;

    public SettingApplyCoroutine(SettingsController settingsController, String str, Continuation continuation) {
        super(continuation);
        this.controller = settingsController;
        this.title = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettingApplyCoroutine(this.controller, this.title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettingApplyCoroutine coroutine = (SettingApplyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ViewUtil.throwOnFailure(result);
        String name = StringDecoder.decode("", "");
        SettingsController controller = this.controller;
        org.bitspark.android.utils.LogUtils.log(controller.spark.menuState.position, name);
        controller.spark.menuState.titleState.setValue(this.title);
        return Unit.INSTANCE;
    }
}
