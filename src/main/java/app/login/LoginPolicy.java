package app.login;

/**
 * Pairs each sign-in flow (login, register, password reset) with its policy name string in
 * policyName.
 */
public enum LoginPolicy  {
        LOGIN("b2c_1a_forceemail_signup_signin"),
        REGISTER("b2c_1a_forceemail_register"),
        PASSWORDRESET("b2c_1a_forceemail_pwdresetacctexists");


        public final String policyName;

        LoginPolicy(final String policy) {
            policyName = policy;
        }
}
