/*
 * Resumption state for the startLogin suspend call. invokeSuspend records the resumed value, marks
 * label and re-enters startLogin with this object as its continuation.
 */
package app.account;

import common.ext.LoginPromptKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.syrezo.findme.feature.UtilsKt", f = "Utils.kt", l = {77, 79, 84}, m = "navigateToLoginPage")
public final class NavigateToLoginContinuation extends ContinuationImpl {
    // Ten untyped slots; this class never touches them and writes only result and label.
    public Object spilledFirst;
    public Object spilledSecond;
    public Object spilledThird;
    public Object spilledFourth;
    public Object spilledFifth;
    public Object spilledSixth;
    public Object spilledSeventh;
    public Object spilledEighth;
    public Object spilledNinth;
    public Object spilledTenth;
    public Object result;
    public int label;

    public NavigateToLoginContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits, so the stored step number survives
        // the re-entry.
        this.label |= Integer.MIN_VALUE;
        return LoginPromptKt.startLogin(null, null, null, null, null, this);
    }
}
