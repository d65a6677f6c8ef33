/*
 * Checks the app's signature inside a one-argument suspendable lambda and fails with
 * SignatureMismatchException when it does not match. invoke runs the check directly and takes the
 * continuation as its argument; invokeSuspend first unwraps a resumed value. Both treat only a
 * verify() result of 1 as success. Any throwable, including the mismatch exception, is rethrown
 * unchanged through sneakyThrow.
 */
package app.account;

import common.lib.data.security.error.SignatureMismatchException;
import common.lib.data.security.model.AppSignature;

import android.text.TextUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.syrezo.findme.feature.UtilsKt$verifySignature$1", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class VerifySignatureAction extends SuspendLambda implements Function1<Object, Object> {
    public final AppSignature signature;

    public VerifySignatureAction(AppSignature signature, Continuation completion) {
        super(1, completion);
        this.signature = signature;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Continuation completion = (Continuation) obj;
            AppSignature signature = this.signature;
            completion.getContext();
            ResultKt.throwOnFailure(Unit.INSTANCE);
            // Any value other than 1 counts as a mismatch; TextUtils.join puts commas between the
            // entries, so two hashes give "a,b".
            if (signature.verify() != 1) {
                // SHA1 of the app's current signature
                String sha1 = TextUtils.join(",", AppSignature.current());
                throw new SignatureMismatchException(sha1);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed resumed value is rethrown before the signature is checked at all.
            ResultKt.throwOnFailure(obj);
            if (signature.verify() != 1) {
                // SHA1 of the app's current signature
                String sha1 = TextUtils.join(",", AppSignature.current());
                throw new SignatureMismatchException(sha1);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op, so checked exceptions pass through without a
        // throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
