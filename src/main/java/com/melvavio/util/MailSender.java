/*
 * Builds and sends one HTML mail over SMTP. The constructor stores the host and creates the
 * message and an empty multipart. The setters then fill in sender, recipients, subject and body
 * parts. sendout attaches the multipart, connects with the stored username and password, and
 * sends. Host and auth settings live in the JVM-wide System properties, so they are shared across
 * the process and may change until sendout runs.
 */
package com.melvavio.util;

import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender
{
	/**
	 * 邮件对象
	 */
	private MimeMessage mimeMsg;
	 
	/**
	 * 主题内容等
	 */
	private Multipart mp;

	/**
	 * 邮件服务器主机
	 */
	private Properties props;
	/**
	 * Used only to build mimeMsg; it comes from getDefaultInstance, the process-wide default
	 * session.
	 */
	private Session session;
	
	/**
	 * SMTP认证时用
	 */
	private String username = "";
	private String password = "";

	public MailSender(String smtp)
	{
		setSmtpHost(smtp);
		createMimeMessage();
	}

	/**
	 * 设置邮件服务器主机
	 * @param hostName
	 */
	public void setSmtpHost(String hostName)
	{
		// props is the System properties object itself, so setting mail.smtp.host here changes it
		// for the whole JVM.
		if (props == null) props = System.getProperties();
		props.put("mail.smtp.host", hostName);
	}

	/**
	 * 创建邮件对象
	 * @return
	 */
	public boolean createMimeMessage()
	{
		boolean result = false;
		try
		{
			// getDefaultInstance returns the same Session after its first creation, so properties
			// given on later calls may not reach it; sendout builds its own Session instead.
			session = Session.getDefaultInstance(props, null);
			mimeMsg = new MimeMessage(session);
			mp = new MimeMultipart();
			result = true;
		}
		catch (Exception e)
		{
			System.err.println(e);
		}
		return result;
	}

	public void setNeedAuth(boolean needAuth)
	{
		if (props == null) props = System.getProperties();
		if (needAuth)
		{
			props.put("mail.smtp.auth", "true");
		}
		else
		{
			props.put("mail.smtp.auth", "false");
		}
	}
	
	public void setNamePass(String username, String password)
	{
		this.username = username;
		this.password = password;
	}

	public boolean setSubject(String mailSubject)
	{
		boolean result;
		try
		{
			mimeMsg.setSubject(mailSubject);
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean setBody(String mailBody)
	{
		boolean result;
		try
		{
			BodyPart bp = new MimeBodyPart();
			// html格式
			bp.setContent("<meta http-equiv=Content-Type content=text/html; charset=gb2312>" + mailBody, "text/html;charset=GB2312");
			// Each call appends another HTML part, so two calls send two parts. The meta prefix
			// declares GB2312 for readers that look inside the HTML.
			mp.addBodyPart(bp);
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * 设置发送人
	 */
	public boolean setFrom(String from)
	{
		boolean result = false;
		try
		{
			// 设置发信人
			mimeMsg.setFrom(new InternetAddress(from));	
			result = true;
		}
		catch (Exception e)
		{}
		return result;
	}

	/**
	 * 设置邮件接受者
	 */
	public boolean setTo(String to)
	{
		boolean result = false;
		if (to == null) return result;
		try
		{
			// The to string may list several comma-separated addresses; a parse failure returns
			// false without reporting anything.
			mimeMsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			result = true;
		}
		catch (Exception e)
		{}
		return result;
	}
	
	/** 
     * 设置邮件抄送者 
     */  
    public boolean setCopyTo(String copyto)
    {  
        boolean result = false;  
        if (copyto == null) return result;  
        try  
        {  
            mimeMsg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(copyto));  
            result = true;  
        }  
        catch (Exception e)
        {} 
        return result;  
    } 
 
	/**
	 * 邮件发送
	 */
	public boolean sendout()
	{
		boolean result;
		try
		{
			// The multipart is attached only now, so every body part added before this call is
			// sent.
			mimeMsg.setContent(mp);
			mimeMsg.saveChanges();

			Session mailSession = Session.getInstance(props, null);
			Transport transport = mailSession.getTransport("smtp");
			// The host is read from props at send time, which is why main can construct with an
			// empty host and set it afterwards.
			transport.connect((String) props.get("mail.smtp.host"), username, password);
			try
			{
				// Sends to every TO and CC address; the finally block closes the connection even
				// if sending fails.
				transport.sendMessage(mimeMsg, mimeMsg.getAllRecipients());
			}
			finally
			{
				transport.close();
			}
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static void main(String[] args)
	{
		// Sets auth, host, addresses, subject, body and credentials, then sends; it prints "send
		// ok" whatever sendout returned.
		MailSender sendmail = new MailSender("");
		sendmail.setNeedAuth(true);
		sendmail.setSmtpHost("mail.example");
		sendmail.setFrom("user@mail.example");
		sendmail.setTo("user@mail.example");
		sendmail.setSubject("111");
		sendmail.setBody("1111");
		sendmail.setNamePass("mailuser", "<password>");
		sendmail.sendout();
		System.out.println("send ok");
	}
}
