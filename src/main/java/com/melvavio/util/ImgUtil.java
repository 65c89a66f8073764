/*
 * Draws a random-looking verification image and returns its text. generate picks a random size and
 * dark background, then overlays coloured horizontal and slanted lines. It draws the four
 * characters from StringUtil.genRandom one at a time with shifting font, rotation and colour.
 * Finally it writes a PNG to the given stream and closes that stream.
 */
package com.melvavio.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * 
 *@description
 * image
 */
public class ImgUtil
{
	public static String generate(OutputStream os)
	{
		// Seeded from the clock, so two calls within the same millisecond get the same size,
		// background and line pattern.
		Random r = new Random(System.currentTimeMillis());	
		// 随机图片的 宽和高（w=80-104,h=28-37）
		int w = 80 + r.nextInt(25);
		int h = 28 + r.nextInt(10);	

		BufferedImage bi = null;	
		Graphics2D g = null;	
		// 返回随机的验证码
		String rand = null;	
		try
		{
			// 创建指定宽、高的 RGB 类型 BufferedImage 对象
			bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

			// 创建一个 Graphics2D
			g = bi.createGraphics();
			// 为 Graphics2D 设置绘画颜色
			g.setColor(new Color(r.nextInt(255), r.nextInt(255), r.nextInt(255)).darker());
			g.fillRect(0, 0, w, h);		
			// 设置 Graphics2D 字体
			g.setFont(new Font("arial", Font.BOLD, 36));	
			rand = StringUtil.genRandom(4);
			// These metrics come from the 36-point bold font and are used for centring, even
			// though the characters are drawn later in other fonts and sizes.
			int len = g.getFontMetrics().stringWidth(rand);
			int down = g.getFontMetrics().getDescent();
			int up = g.getFontMetrics().getMaxAscent();		

			// 随机绘制水平线
			for (int i = 0; i < h;)
			{		
				// The step is added before drawing, so the first line sits 8 to 10 pixels down and
				// each next one 8 to 10 pixels lower, until past h.
				i += 8 + r.nextInt(3);
				g.setColor(new Color(r.nextInt(255), r.nextInt(255), r.nextInt(255)));
				g.drawLine(0, i, w, i);
			}	
			// 随机绘制斜线
			for (int i = 0; i < h;)
			{
				i += 8 + r.nextInt(3);
				g.setColor(new Color(r.nextInt(255), r.nextInt(255), r.nextInt(255)));
				// Each slanted line runs from (0, down-i) to (w+len, h+down-i), so the line drops
				// h pixels across, and each later line sits higher.
				g.drawLine(0, down - i, w + len, h + down - i);
			}		
			// 绘制随机颜色的随机验证码			
			g.setColor(new Color(r.nextInt(255), r.nextInt(255), r.nextInt(255)).brighter());
			
			// Worked example: w=90 and len=80 give c = 45 - 40 - 2 = 3 as the starting x.
			int c = w / 2 - len / 2 - 2;	
			int y = h / 2 + up / 2 - 6;
			AffineTransform at = new AffineTransform();
			int a;
			String[] fonts = {"Times New Roman","Verdana","arial"};
			for (int i = 0; i < rand.length();) {
				a = r.nextInt(25);
				// The same AffineTransform is rotated on every pass, so turns add up from one
				// character to the next. A positive turn is up to 24 degrees; a negative one is up
				// to 12 (the integer a/2).
				at.rotate(r.nextBoolean() ? Math.toRadians(a) : -Math.toRadians(a / 2));
				// nextInt(2) picks only the first two font names; the style is 0 to 4 and the size
				// is 20 to 35.
				g.setFont(new Font(fonts[r.nextInt(2)], r.nextInt(5), r.nextInt(16) + 20).deriveFont(at));
				
				Random rand1 = new Random ();
				
				int randomNum1 = rand1.nextInt(255);
				int randomNum2 = rand1.nextInt(255);
				int randomNum3 = rand1.nextInt(255);
				
				g.setColor(new Color(randomNum1,randomNum2,randomNum3));
				String ch = String.valueOf(rand.charAt(i));
				a = r.nextInt(3);
				g.drawString(ch, c, (r.nextBoolean() ? -a : a) + y);
				// Moves right by the drawn character's width plus 2 pixels.
				c += g.getFontMetrics().stringWidth(ch) + 2;
				i++;
			}
			
			// 将图片以 PNG 格式写入输出流
			ImageIO.write(bi, "png", os);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			if (g != null)
			{
				// 释放系统资源
				g.dispose();
			}
			try
			{
				// The stream is closed here in every case; after an IOException the text is still
				// returned, though the image may be incomplete.
				if (os != null) os.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		return rand;
	}

	public static void main(String[] args) throws FileNotFoundException
	{
		String str = ImgUtil.generate(new FileOutputStream("D:/verify.png"));
		System.out.println(str);
	}
}
