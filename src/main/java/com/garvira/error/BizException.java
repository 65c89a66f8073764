/*
 * An unchecked exception carrying a business error code and a detail text, which toString joins as
 * code:detail.
 */
package com.garvira.error;

public final class BizException
    extends RuntimeException
{
    private String detail;
    private String code;
    
    /**
     * Description:业务错误码与错误原因
     * Return      :None
     */
    public BizException(String argCode, String argDetail)
    {
        // No message is passed, so getMessage returns null; the code and detail are read through
        // the getters.
        super();
        this.code = argCode;
        this.detail = argDetail;
    }
    
    /**
     * Description:取得错误原因
     * Return      :String，业务错误详细信息
     */
    public final String getDetail()
    {
        return this.detail;       
    }
    
    /**
     * Description:取得错误码
     * Return      :String，错误码
     */
    public final String getCode()
    {
        return this.code;
    }
    
    /**
     * Description:错误信息
     * Return      :String，错误码:错误原因
     */
    public final String toString() 
    {
        StringBuffer errString = new StringBuffer();     
        // For code "E01" and detail "timeout" this yields "E01:timeout"; a null field prints as
        // "null".
        return errString.append(this.code).append(":").append(this.detail).toString();
       
    }
}
