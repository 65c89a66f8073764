package com.evlevio.bestpayclientlite.pay;

/**
 * 实名认证查询结果（queryAuthentication.idcard 的返回字段）
 */
public final class ApproveInfo {
	private String count;
	private String productNo;
	private String customerNo;
	private String customerName;
	private String customerGrade;
	private String checkFlag;
	private String idType;
	private String idNo;
	private String requestTime;
	private String requestChannel;

	public ApproveInfo(String count, String productNo, String customerNo, String customerName, String customerGrade,
			String checkFlag, String idType, String idNo, String requestTime, String requestChannel) {
		this.count = count;
		this.productNo = productNo;
		this.customerNo = customerNo;
		this.customerName = customerName;
		this.customerGrade = customerGrade;
		this.checkFlag = checkFlag;
		this.idType = idType;
		this.idNo = idNo;
		this.requestTime = requestTime;
		this.requestChannel = requestChannel;
	}

	/** COUNT: 已提交次数 */
	public String getAttemptCount() {
		return count;
	}

	/** CHECKFLAG: 1 审核中, 2 通过, 3 未通过 */
	public String getResultState() {
		return checkFlag;
	}

	/** CUSTOMERNAME */
	public String getRealName() {
		return customerName;
	}

	/** The name the result toasts (check_result1..3) address. */
	public String getResultArg() {
		return customerName;
	}

	/** The reply carries no failure reason, so none is shown after verify_commit_failed1. */
	public String getPendingInfo() {
		return "";
	}

	/** IDNO */
	public String getIdNumber() {
		return idNo;
	}

	/** REQUESTTIME (yyyyMMddHHmmss), from which the deadline is counted. */
	public String getExtraInfo() {
		return requestTime;
	}
}
