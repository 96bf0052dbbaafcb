/*
 * Checks the SDK login dialog: moving between the phone, password and register pages, the
 * empty-field checks, and how each way out ends. `startLogin` returns a two-slot result; the tests
 * read slot 0 as the logged-in `User` and slot 1 as the cancel. A successful login closes the
 * dialog and adds the floating icon, and a cancel adds none.
 */
package com.sdk.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixralor.h5game8881.R;
import com.sdk.magic.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login dialog. */
public class LoginDialogTest extends SdkTestBase {

    @Test
    public void pagesThenPhoneLoginGiveUserAndFloatingIcon() {
        User[] result = startLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tvTitle);
        // The dialog opens on the phone login page, and its title tells which page is showing.
        assertEquals("手机登录", title.getText().toString());

        click(dialog.findViewById(R.id.pwdLogin));
        assertEquals("密码登录", title.getText().toString());
        click(dialog.findViewById(R.id.register));
        assertEquals("用户注册", title.getText().toString());
        // Back pops one page at a time: register returns to password, and password returns to
        // phone.
        back(dialog);
        assertEquals("密码登录", title.getText().toString());
        back(dialog);
        assertEquals("手机登录", title.getText().toString());

        loginWith(dialog, "13800000000", "1234");
        assertNotNull(result[0]);
        assertFalse(dialog.isShowing());
        assertNotNull(floatIcon());
    }

    @Test
    public void passwordPageChecksItsFieldsThenLogsIn() {
        User[] result = startLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.pwdLogin));

        click(dialog.findViewById(R.id.btnLogin));
        // An empty account is refused with a toast first. After that, an empty password is
        // refused, focus moves to the password field and no user is delivered.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        EditText account = dialog.findViewById(R.id.etAccount);
        account.setText("reef_diver_31");
        click(dialog.findViewById(R.id.btnLogin));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.etPwd).hasFocus());
        assertNull(result[0]);

        ((EditText) dialog.findViewById(R.id.etPwd)).setText("Tide#2291");
        click(dialog.findViewById(R.id.btnLogin));
        assertNotNull(result[0]);
        assertFalse(dialog.isShowing());
        assertNotNull(floatIcon());
    }

    @Test
    public void registerPageGoesBackAndRegisters() {
        User[] result = startLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tvTitle);
        click(dialog.findViewById(R.id.pwdLogin));
        click(dialog.findViewById(R.id.register));
        // The back arrow in the register page returns to the password page, the same as the back
        // key.
        click(dialog.findViewById(R.id.tvBack));
        assertEquals("密码登录", title.getText().toString());

        click(dialog.findViewById(R.id.register));
        click(dialog.findViewById(R.id.btnRegister));
        // An empty username is refused with a toast, and focus moves to the username field.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.etUsername).hasFocus());
        ((EditText) dialog.findViewById(R.id.etUsername)).setText("reef_diver_31");
        ((EditText) dialog.findViewById(R.id.etPwd)).setText("Tide#2291");
        click(dialog.findViewById(R.id.btnRegister));
        assertNotNull(result[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyPhoneOrCodeIsRefusedAndBackCancels() {
        User[] result = startLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Phone and code are checked in that order, and a refused login leaves the dialog open
        // with no result.
        click(dialog.findViewById(R.id.btnLogin));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etPhone)).setText("13800000000");
        click(dialog.findViewById(R.id.btnLogin));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(result[0]);

        // Back on the first page cancels: slot 1 is filled, the dialog closes and no floating icon
        // is added.
        back(dialog);
        assertNotNull(result[1]);
        assertFalse(dialog.isShowing());
        assertNull(floatIcon());
    }
}
