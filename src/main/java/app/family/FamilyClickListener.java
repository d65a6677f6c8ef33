/*
 * Handles the family screen's three controls through an action code fixed at construction. Code 0
 * pops the fragment from its dialog host. Code 1 checks the typed family code and launches a join
 * coroutine. Code 2 launches a create coroutine. fragment is held as Object and cast to
 * FamilyFragment in each branch, so any other type fails with ClassCastException on click; other
 * codes do nothing.
 */
package app.family;

import android.text.Editable;
import android.view.View;

import app.locator.config.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lib.base.framework.host.DialogHost;

public final class FamilyClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    public FamilyClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                //返回
                DialogHost dialogHost = ((FamilyFragment) fragment).getDialogHost();
                // Without a host there is nothing to pop from, so the click is ignored.
                if (dialogHost != null) {
                    dialogHost.pop((FamilyFragment) fragment);
                }
                break;
            case 1:
                final FamilyFragment joinFragment;
                //加入家庭
                joinFragment = (FamilyFragment) fragment;
                TextInputEditText codeEditText = (TextInputEditText) joinFragment.findCachedViewById(R.id.codeEditText);

                Editable codeText = codeEditText.getText();
                String code = codeText != null ? codeText.toString() : null;
                // A missing or empty code shows an error on the input layout instead of launching,
                // so the coroutine only receives non-empty text.
                if (code == null || code.isEmpty()) {
                    TextInputLayout codeTextInput = (TextInputLayout) joinFragment.findCachedViewById(R.id.codeTextInput);
                    if (codeTextInput != null) {
                        codeTextInput.setError("请输入家庭码");
                    }
                } else {
                    joinFragment.launchWithContext(new JoinFamilyCoroutine(joinFragment, code, null));
                }
                break;
            case 2:
                //创建家庭
                final FamilyFragment createFragment = (FamilyFragment) fragment;
                createFragment.launchWithContext(new CreateFamilyCoroutine(createFragment, null));
                break;
        }

    }
}
