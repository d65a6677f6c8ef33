/*
 * Resumption state for the quickLogin suspend call. invokeSuspend stores the resumed value and
 * re-enters quickLogin with this object as its continuation, so the public fields carry state
 * between calls.
 */
package app.account;

import common.ext.LoginKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.syrezo.findme.feature.UtilsKt", f = "Utils.kt", l = {212, 213, 215, 224}, m = "mobAuthQuick")
public final class MobAuthQuickContinuation extends ContinuationImpl {
    public Object spilledFirst;
    public Object spilledSecond;
    public Object spilledThird;
    public Object result;
    public int label;

    public MobAuthQuickContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, so the step number and the
        // marker reach quickLogin together.
        label |= Integer.MIN_VALUE;
        return LoginKt.quickLogin(null, null, null, this);
    }
}
