/*
 * Logs the session id of a finished auth result under the AUTH tag, as a suspendable lambda that
 * takes the result and a continuation. There are two paths. invoke logs straight from its
 * arguments. create copies the result into authResult on a fresh instance, and that instance's
 * invokeSuspend then logs the same message. Both paths return Unit and have no other effect.
 */
package app.account;

import android.util.Log;

import common.lib.data.auth.model.MobAuthResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.syrezo.findme.feature.UtilsKt$mobAuthQuick$4", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class MobAuthDoneLogging extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; invokeSuspend dereferences it, so an instance built directly with the
    // constructor would fail there.
    public MobAuthResult authResult;

    public MobAuthDoneLogging(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        Continuation continuation = (Continuation) completion;
        continuation.getContext();
        MobAuthResult result = (MobAuthResult) obj;
        ResultKt.throwOnFailure(Unit.INSTANCE);
        String message = "on mob auth done: sid == " + result.sessionId;
        if (message != null) {
            Log.i("AUTH", message.toString());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MobAuthResult authResult = this.authResult;
        StringBuilder builder = (new StringBuilder()).append("on mob auth done: sid == ");
        // StringBuilder appends a null session id as the text "null" rather than failing.
        builder.append(authResult.sessionId);
        String message = builder.toString();
        if (message != null) {
            Log.i("AUTH", message.toString());
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        MobAuthDoneLogging mobAuthDoneLogging = new MobAuthDoneLogging(completion);
        mobAuthDoneLogging.authResult = (MobAuthResult) obj;
        return (Continuation<Unit>) (Continuation) mobAuthDoneLogging;
    }
}
