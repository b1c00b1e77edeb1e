/*
 * Draws a short string as a column of characters, stopping after maxLength items and then drawing
 * "...". The constructors set up one Paint and three dp-based sizes. setText stores the text and
 * mode and works out width and height from fixed sample glyphs, and onMeasure reports exactly
 * those numbers. onDraw then walks the characters from the top down in both modes. CJK characters
 * are drawn upright with drawText, and the rest along verticalPath, which lays them along a
 * downward line. Vertical mode joins runs of digits and draws each run upright as one piece. The
 * other mode enlarges the first character only.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Title: MyTextView (自定义组件)</p>
 */
public class MyTextView extends View
{
    // 样式名称域值
    private final String namespace   = "http://www.ralrolio.com/";
    // 垂直方向字符列宽
    private int    columnWidth  = 0;
    // 垂直方向总高度
    private int    totalHeight = 0;
    // 默认x轴偏移量
    private float  offsetX = 0;
    // 默认y轴偏移量
    private float  offsetY = 0;
    // 文本内容
    private String text = null;
    // 允许文本显示的最大长度
    private int    maxLength = 3;
    // 是否垂直显示
    private boolean vertical = false;
    // 画笔
    private Paint paint;
    // 路径
    private Path verticalPath;
    /**
     * Built in the two parameter constructors; onDraw lays text only along verticalPath.
     */
    private Path offsetPath;
    // 变换
    private Matrix matrix;
    // 字体大小
    private int textSize;   
    // 首字符为汉字时的字体大小
    private int twoTextSize;
    // 首字符不为汉字时的字体大小
    private int oneTextSize;
    // 样式：字体大小
    int textSizeAttr;
    // 样式：字体颜色
    int textColorAttr;

    
    /**
     * 无参构造方法
     */
    public MyTextView(Context context) 
    {
        super(context);
    }

    /**
     * 带参构造方法1
     */
    public MyTextView(Context context, int textSize, String textColor)
    {
        // textSize is in dp; textColor must be a string Color.parseColor accepts, such as
        // "#FFFFFF", or it throws IllegalArgumentException.
        super(context);
        
        // 字体大小(dp转px)
        int TEXT_SIZE = dpToPx(context, textSize);
        // The same three sizes as the attribute constructor: base, base + 4 dp and base + 8 dp.
        this.textSize = TEXT_SIZE;
        this.twoTextSize = dpToPx(context, textSize + 4);
        this.oneTextSize = dpToPx(context, textSize + 8);
        
        // 字体颜色
        int TEXT_COLOR = Color.parseColor(textColor);
        
        // 新建画笔
        paint = new Paint(); 
        
        // 设置画笔属性            
        paint.setColor(TEXT_COLOR);       // 设置颜色
        // Only the base size is set here; the two larger sizes are swapped in by onDraw in
        // non-vertical mode.
        paint.setTextSize(TEXT_SIZE);     // 设置字体大小
        paint.setTypeface(Typeface.DEFAULT);  // 设置字体样式
        paint.setAntiAlias(true);         // 抗锯齿
        paint.clearShadowLayer();         // 清除阴影效果
        
        // 定义文本路径
        verticalPath = new Path();
        // A straight line from the origin 200 px downward; with drawTextOnPath the hOffset
        // argument becomes the distance down the view and vOffset a sideways shift.
        verticalPath.lineTo(0, 200);
        
        // 定义偏移路径
        offsetPath = new Path();
        offsetPath.offset(50, 0);
        offsetPath.lineTo(0, 200);
        
        // 定义变换
        matrix = new Matrix();
    }
    
    /**
     * 带参构造方法2
     */
    public MyTextView(Context context, AttributeSet attrs)
    {
        // Both attributes are read as plain integers from the view's own namespace, defaulting to
        // 18 dp and white.
        super(context, attrs);
        
        // 字体大小
        textSizeAttr = attrs.getAttributeIntValue(namespace, "textSize", 18);
        // 字体颜色
        textColorAttr = attrs.getAttributeIntValue(namespace, "textColor", Color.WHITE);
        // 设置默认字体大小
        int TEXT_SIZE = dpToPx(context, textSizeAttr);
        // For the default 18 dp on a screen of density 2 the three sizes are 36, 44 and 52 px.
        this.textSize = TEXT_SIZE;
        this.twoTextSize = dpToPx(context, textSizeAttr + 4);
        int ONE_TEXT_SIZE = dpToPx(context, textSizeAttr + 8);
        this.oneTextSize = ONE_TEXT_SIZE;
        Log.i("wy", "TEXT_SIZE==" + TEXT_SIZE + "   ONE_TEXT_SIZE==" + ONE_TEXT_SIZE);
        // 新建画笔
        paint = new Paint(); 
        
        // 设置画笔属性            
        paint.setColor(textColorAttr);        // 设置颜色
        paint.setTextSize(TEXT_SIZE);         // 设置字体大小
        paint.setTypeface(Typeface.DEFAULT);  // 设置字体样式
        paint.setAntiAlias(true);             // 抗锯齿
        paint.clearShadowLayer();             // 清除阴影效果
        
        // 定义文本路径
        verticalPath = new Path();
        verticalPath.lineTo(0, 200);
        
        // 定义偏移路径
        offsetPath = new Path();
        offsetPath.offset(50, 0);
        offsetPath.lineTo(0, 200);
        
        // 定义变换
        matrix = new Matrix();
    }
    
    /**
     * 单位dp转换成像素px
     */
    private static int dpToPx(Context context, float dpValue)
    {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 15 dp
        // at density 1.5 gives 22.5 + 0.5 = 23.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
    
    /**
     * 判断一个文本里是否包括汉字
     * @param String strName
     * @return boolean(true 包含汉字 false不包含汉字)
     */
    private static boolean containsChinese(String strName) 
    {    
        // 判断是否为空
        if(strName == null || strName.equals(""))
        {
            // Null and empty strings count as having no CJK character.
            return false; 
        }
        // 匹配汉字范围内的字符
        String regex = "[\\u4e00-\\u9fa5]";
        
        // 定义正则表达式
        Pattern pattern = Pattern.compile(regex);   
        
        // 创建给定输入与此模式匹配的匹配器
        Matcher matcher = pattern.matcher(strName);    
        
        // 判断是否包含汉字
        if (matcher.find() == true) 
        {  
            // find succeeds if any character lies in U+4E00..U+9FA5, so callers pass one character
            // at a time to classify it.
            return true;    
        }  
        return false;
    }
    
    /**
     * 设置文本
     * @param String s:传入文本
     * @param int  len:显示长度
     * @param boolean v:是否垂直显示
     * @return void
     */
    public final void setText(String s, int len, boolean v)
    {       
        // 获取文本内容
        this.text = s;  
        // 获取文本长度
        this.maxLength = len;
        // 获取显示类型
        this.vertical = v;
        
        // Sizes are measured with the paint's current text size, which onDraw may have changed in
        // horizontal mode. For null or empty text the previous size is kept, which is 0 for both
        // before the first call. requestLayout lets the parent apply the new size.
        if (this.text != null && !this.text.equals(""))
        {
            // 初始高度
            this.totalHeight = 0;
            // 初始宽度
            this.columnWidth = 0;
            // 累计显示范围内各字符的高度
            for (int i=0; i<this.text.length(); i++)
            {
                // Only the first maxLength characters add height; text of 5 characters with
                // maxLength 3 sums three rows.
                if (i==this.maxLength)
                {
                    break;
                }
                // 转成字符串
                String str = String.valueOf(this.text.charAt(i));
                
                // CJK rows add the sample ideograph's height plus 12; other rows add the sample
                // letter's width plus 12, since onDraw lays those along the downward path, where
                // width becomes vertical extent.
                if(this.containsChinese(str))
                {   
                    // 定义在指定区域内绘制的文本
                    Rect bounds = new Rect();
                    // 获取字符边界
                    this.paint.getTextBounds("高", 0, 1, bounds);
                    // 通过边界计算宽度
                    int width = bounds.width();
                    // 计算高度
                    int height = bounds.height();
                    // 总高度(加上行间距)
                    this.totalHeight += (12+height);
                }
                else
                {
                    // 定义在指定区域内绘制的文本
                    Rect bounds = new Rect();
                    // 获取字符边界
                    this.paint.getTextBounds("A", 0, 1, bounds);
                    // 通过边界计算宽度
                    int width = bounds.width();
                    // 计算高度
                    int height = bounds.height();
                    // 总高度(加上行间距)
                    this.totalHeight += (12 + width);
                }                
            }
            // 以一个汉字的宽度计算列宽
            this.columnWidth = (int)this.paint.measureText("宽") + 15;
        }        
        // 无效时重新绘制
        requestLayout();
        invalidate();         
    }
    
    /**
     * 绘制文本
     * @param Canvas canvas:画布
     * @return void
     */
    @Override
    protected void onDraw (Canvas canvas)
    {       
        // Null or empty text draws nothing.
        if (this.text != null && !this.text.equals(""))
        {
            // 文本内容
            String text = this.text;
            // 初始y轴的偏移
            float y = 10;
            // 初始x轴的偏移
            float x = this.offsetX;
            // 中间变量
            String str = "";
            
            // 计数
            int index = 0;
            
            // index counts drawn items, where a whole digit run counts once, while i counts
            // characters; y starts 10 px from the top.
            for (int i=0; i<text.length(); i++)
            {
                // 转成字符串
                String text2 = String.valueOf(text.charAt(i));
                
                // With maxLength 0 only the ellipsis is drawn; otherwise it follows the last item,
                // 3 px right and 8 px below the current y.
                if (index==this.maxLength)
                {
                    // 超出长度时显示省略号
                    canvas.drawText("...", x + 3, y + 8, this.paint);
                    break;
                }
                else if (index > this.maxLength)
                {
                    // In vertical mode one character can add two to index, the pending digit run
                    // and then the character, so index can pass maxLength; the loop then stops
                    // with no ellipsis. A negative maxLength stops it before anything is drawn.
                    break;
                }
                
                // 判断显示类型
                if (this.vertical)
                {
                    // 定义正则表达式
                    Pattern pattern = Pattern.compile("[0-9]{1,}");
                    
                    // 创建给定输入与此模式匹配的匹配器
                    Matcher matcher = pattern.matcher(text2);    
                    
                    // 判断是否为数字
                    if ( matcher.matches() == true)
                    {   
                        // The pattern tests a single character, so each ASCII digit joins the run;
                        // trim changes nothing here.
                        str = (str + text2).trim(); 
                    }
                    else 
                    {
                        // 首字符向下偏移6
                        if(i==0)
                        {
                            // Applies only when the first character is not a digit.
                            y = y + 6;
                        }
                        // A pending run is drawn before the current character. A run of one digit
                        // is moved 5 px right and 7 px up; x is restored after drawing but y is
                        // not.
                        if(str!=null&&!str.equals("")){
                        	if(str.length()==1){
                        		x=x+5;
                        		y=y-7;
                        	}
                        	// 定义在指定区域内绘制的文本
                        	Rect bounds2 = new Rect();
                        	// 获取字符边界
                        	this.paint.getTextBounds(str, 0, str.length(), bounds2);
                        	// The run advances y by its own bounds height plus 17 and is drawn
                        	// upright, so "12" reads across the column.
                        	int height2 = bounds2.height();

                        	// 绘制文本(垂直排列)
                        	y = y + height2 + 17;
                        	canvas.drawText(str, x, (y-3), this.paint);
                        	if(str.length()==1){
                        		x=x-5;
                        	}
                        	// 计数+1
                        	index++;
                        	// 清空中间变量
                        	str = "";
                        }                       
                        if(this.containsChinese(text2))
                        {   
                            // 定义在指定区域内绘制的文本
                            Rect bounds = new Rect();
                            // 获取字符边界
                            this.paint.getTextBounds("高", 0, 1, bounds);
                            // 通过边界计算宽度
                            int width = bounds.width();
                            // CJK characters advance y by the sample ideograph's height plus 1 and
                            // sit 3 px above the new y.
                            int height = bounds.height();
                            
                            // 绘制文本(垂直排列)
                            y = y + height + 1;
                            canvas.drawText(text2, x, y-3, this.paint);
                            
                            // 计数+1
                            index++;
   
                        }
                        else
                        {                        
                            // 定义在指定区域内绘制的文本
                            Rect bounds = new Rect();
                            // 获取字符边界
                            this.paint.getTextBounds(text2, 0, 1, bounds);
                            // 通过边界计算宽度
                            int width = bounds.width();
                            // Unlike setText, the advance uses this character's own bounds width,
                            // plus 1 px.
                            int height = bounds.height();
                            
                            // 绘制文本(垂直排列)
                            canvas.drawTextOnPath(text2, this.verticalPath, y, this.offsetY-7, this.paint);
                             
                            // 计数+1
                            index++;
                            
                            // y轴偏移width + 间隔1个像素
                            y = y + width + 1;
                        }  
                    }
                    
                }
                else
                {
                    // 首字符使用较大字体
                    if(i==0)
                    {   
                        // 判断字符是否为汉字
                        if(this.containsChinese(text2))
                        {
                            // The first character gets twoTextSize if it is CJK and the larger
                            // oneTextSize otherwise, and y moves 2 px up.
                            this.paint.setTextSize(this.twoTextSize);
                        }
                        else
                        {
                            this.paint.setTextSize(this.oneTextSize);
                        }
                        y = y -2;
                    }
                    else if(i==1)
                    {
                        // From the second character on the base size returns, x is fixed at 4
                        // whatever offsetX was, and offsetY stays at -2 for later draws; a
                        // one-character text leaves the enlarged size on the paint.
                        this.paint.setTextSize(this.textSize);
                        x = 4;
                        this.offsetY = -2;
                    }
                    
                    if(this.containsChinese(text2))
                    {   
                        // 定义在指定区域内绘制的文本
                        Rect bounds = new Rect();
                        // 获取字符边界
                        this.paint.getTextBounds("高", 0, 1, bounds);
                        // 通过边界计算宽度
                        int width = bounds.width();
                        // CJK characters advance by the sample height plus 3.
                        int height = bounds.height();
                        
                        // 绘制文本(正常排列)
                        y = y + height + 3;
                        canvas.drawText(text2, x, y - 3, this.paint);
                        
                        // 计数+1
                        index++;
                    }
                    else
                    {
                        // 定义在指定区域内绘制的文本
                        Rect bounds = new Rect();
                        // 获取字符边界
                        this.paint.getTextBounds("A", 0, 1, bounds);
                        // 通过边界计算宽度
                        int width = bounds.width();
                        // Other characters are laid along the path at distance y and advance by
                        // the sample letter's width plus 4.
                        int height = bounds.height();
                        
                        // 绘制文本(正常排列)
                        canvas.drawTextOnPath(text2, this.verticalPath, y, this.offsetY-7, this.paint);
                        
                        // 计数+1
                        index++;
                        
                        // y轴偏移width + 间隔4个像素
                        y = y + width + 4;
                    }
                }
            } 
            // A digit run that ends the text has no next character to draw it, so it is drawn here
            // as the loop draws the others.
            if (!str.equals(""))
            {
                Rect bounds2 = new Rect();
                this.paint.getTextBounds(str, 0, str.length(), bounds2);
                y = y + (str.length()==1 ? -7 : 0) + bounds2.height() + 17;
                canvas.drawText(str, x + (str.length()==1 ? 5 : 0), (y-3), this.paint);
            }
            
        } 
    }
    
    /**
     * 自定义组件宽高
     * @param int widthMeasureSpec
     * @param int heightMeasureSpec 
     * @return void
     */
    @Override   
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's measure specs are not consulted; before any setText with text the view
        // measures 0 by 0.
        setMeasuredDimension(this.columnWidth, this.totalHeight);
    } 
}
