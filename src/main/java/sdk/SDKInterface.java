/*
 * Declares the requests the game makes of the SDK, each with a result method that takes any number
 * of strings; the interface itself sets no call order.
 */
package sdk;

/**
 * What the game asks of a sign-in and payment SDK.
 */
public interface SDKInterface {
	void initSDk();

	void payProduct(float price, String parmter1, String role,
			String serverid, String parmter4);

	void login();

	void logout();

	void loginResult(String... loginResult);

	void payResult(String... payresult);

	void logoutResult(String... logoutResult);

	void setLoginServer(String gameServeid, String serverName);

	void openBBS();

	void setGameRoleNameAndGameLevel(String roleName, int level);
}
