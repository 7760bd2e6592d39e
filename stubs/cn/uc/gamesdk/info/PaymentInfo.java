// Stand-in for the UC game SDK's PaymentInfo (the SDK is a sign-in and billing service, not rebuilt).
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo;
	private String roleId;
	private String roleName;
	private String grade;
	private String notifyUrl;
	private float amount;
	private String transactionNumCP;
	private boolean allowContinuousPay;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	@Override
	public String toString() {
		return "order=" + transactionNumCP + " amount=" + amount + " roleId=" + roleId + " roleName=" + roleName
				+ " grade=" + grade + " customInfo=" + customInfo + " notifyUrl=" + notifyUrl
				+ " allowContinuousPay=" + allowContinuousPay;
	}
}
