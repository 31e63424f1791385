package co.alrarix.sahmi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class AuthTest : AppTest() {

    @Test
    fun signUpAndLogInWithTheSmsCode() {
        launch(signedIn = false)
        nav.popBackStack(R.id.registerFragment, false)
        idle(1)
        type(R.id.phoneInput1, "0912")
        type(R.id.phoneInput2, "765")
        type(R.id.phoneInput3, "4321")
        click(R.id.btnRegister)
        assertEquals(R.id.loginFragment, destination)
        val code = api.code("09127654321")
        assertNotNull(code)
        type(R.id.codeInput, code!!)
        idle(5)
        assertEquals(R.id.homeFragment, destination)
    }
}
