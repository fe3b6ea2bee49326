// Stand-in for the app's server: the account-security steps of the profile screens. A change of
// username or a cancellation needs the bound phone verified by a code first (sendModifyUserInfoCode,
// verifyModifyUserInfoCode); isCodeExit says whether such a verification is waiting to be used.
// A phone is bound with the code sent to it for "bind" (getBoundCode), and unbound from any other account.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.obj;
import static backend.Account.str;

class Security {

    static void register() {
        Backend.HANDLERS.put("isCodeExit", c -> obj("res", String.valueOf(Backend.store().code("modify-verified", mobile(c)) != null)));
        Backend.HANDLERS.put("sendModifyUserInfoCode", c -> {
            Backend.store().newCode("modify", mobile(c));
            return new JsonObject();
        });
        Backend.HANDLERS.put("verifyModifyUserInfoCode", c -> {
            if (!Backend.store().useCode("modify", mobile(c), c.str("code"))) {
                throw new Fail("验证码错误或已过期");
            }
            Backend.store().markVerified("modify", mobile(c));
            return new JsonObject();
        });
        Backend.HANDLERS.put("modifyUsername", Security::modifyUsername);
        Backend.HANDLERS.put("cancelUser", Security::cancelUser);
        // binding a phone to an account without one: bound.html checks the code, bound binds
        Backend.HANDLERS.put("bound.html", c -> {
            if (c.str("code").isEmpty() || !c.str("code").equals(Backend.store().code("bind", c.str("mobile")))) {
                throw new Fail("验证码错误或已过期");
            }
            JsonObject out = new JsonObject();
            out.addProperty("useMobileLoginTip", 0);
            return out;
        });
        Backend.HANDLERS.put("bound", c -> {
            if (!Backend.store().useCode("bind", c.str("mobile"), c.str("code"))) {
                throw new Fail("验证码错误或已过期");
            }
            JsonObject u = Account.user(c);
            // a phone belongs to one account: binding it here unbinds it from any other
            for (JsonObject other : Backend.store().find("users", "mobile", c.str("mobile"))) {
                other.addProperty("mobile", "");
            }
            u.addProperty("mobile", c.str("mobile"));
            return new JsonObject();
        });
    }

    /** The caller's bound phone, which must be the one sent when one is sent. */
    private static String mobile(Call c) throws Fail {
        String bound = str(Account.user(c), "mobile");
        if (bound.isEmpty() || !c.str("mobile").isEmpty() && !c.str("mobile").equals(bound)) {
            throw new Fail("该手机号未绑定当前账号");
        }
        return bound;
    }

    private static JsonElement modifyUsername(Call c) throws Fail {
        String name = c.str("username");
        if (Account.byName(name) != null) {
            throw new Fail("输入的用户名已存在，请重新输入");
        }
        if (!Backend.store().useVerified("modify", mobile(c))) {
            throw new Fail("请先验证手机号");
        }
        Account.user(c).addProperty("username", name);
        // the one change a system-given name allows is used up
        Account.user(c).addProperty("status", "1");
        return new JsonObject();
    }

    /** "2" once the account is cancelled, "-3" for a wrong password (sent as its MD5). */
    private static JsonElement cancelUser(Call c) throws Fail {
        JsonObject u = Account.user(c);
        if (!str(u, "password").equalsIgnoreCase(c.str("password"))) {
            return new JsonPrimitive("-3");
        }
        if (!Backend.store().useVerified("modify", mobile(c))) {
            throw new Fail("请先验证手机号");
        }
        u.addProperty("state", "cancelled");
        return new JsonPrimitive("2");
    }
}
