/*
 * Turns the pen's settings into AWT colours, paints and filtered images. Each colour goes through
 * the same steps: its alpha is combined with the pen alpha a, it is mixed toward the shade colour
 * (sr,sg,sb) by strength s out of 256, and, when gray is set, it is reduced to one luminance level
 * copied into all three channels. The get methods apply this to single colours. drawWave,
 * drawImage, getFilteredImage and setTexturePaint use it for gradients and images, and filterRGB
 * applies it to each pixel when the pen serves as the RGBImageFilter of an image source.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

class Pen extends RGBImageFilter
{
    public int r,g,b,a;       //色
    public int s,sr,sg,sb;//混合強度と混合色
    /**
     * Scratch values reused by get and filterRGB; they hold nothing between calls.
     */
    private int tr,tg,tb;
    public boolean gray;
    private static final boolean DEBUG = false;
    private Toolkit toolkit;

    public Pen()
    {
        // Lets the filter recolour an indexed image's palette instead of each pixel, which works
        // because filterRGB ignores x and y.
        canFilterIndexColorModel = true;
        r=g=b=0;
        a=255;
        sr=sg=sb=s=0;
        gray = false;
        toolkit = Toolkit.getDefaultToolkit();
    }

    public void setColor(int r, int g, int b)
    {
        setColor(r, g, b, 255);
    }

    public void setColor(int r, int g, int b, int a)
    {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        // Each channel is clamped to 0-255 so the bit packing in get cannot spill into a
        // neighbouring channel.
        checkRange();
    }

    public void setStrength(int s, int r, int g, int b)
    {
        this.s = s;
        sr = r;
        sg = g;
        sb = b;
        checkRangeS();
    }

    private void checkRange()
    {
        if(r < 0)
        {
            r = 0;
        }
        else if(r > 255)
        {
            r = 255;
        }

        if(g < 0)
        {
            g = 0;
        }
        else if(g > 255)
        {
            g = 255;
        }
        if(b < 0)
        {
            b = 0;
        }
        else if(b > 255)
        {
            b = 255;
        }
        if(a < 0)
        {
            a = 0;
        }
        else if(a > 255)
        {
            a = 255;
        }
    }

    private void checkRangeS()
    {
        if(sr < 0)
        {
            sr = 0;
        }
        else if(sr > 255)
        {
            sr = 255;
        }
        if(sg < 0)
        {
            sg = 0;
        }
        else if(sg > 255)
        {
            sg = 255;
        }
        if(sb < 0)
        {
            sb = 0;
        }
        else if(sb > 255)
        {
            sb = 255;
        }

        if(s < 0)
        {
            s = 0;
        }
        else if(s > 255)
        {
            s = 255;
        }
    }

    public void set(Graphics graphics)
    {
        graphics.setColor(get());
        return;
    }

    public Color get()
    {
        if(gray)
        {
            if(s <= 0)
            {
                // The weights sum to 65536, so the weighted sum is the gray level times 65536, and
                // masking with 0xFF0000 keeps it in the red byte. For example, r=g=b=100 gives
                // 0x640000, and the return ORs in copies shifted by 8 and 16 to make 0x646464.
                tr = r * 19595 + g * 38469 + b * 7472 & 16711680;
            }
            else if(s >= 255)
            {
                tr = sr * 19595 + sg * 38469 + sb * 7472 & 16711680;
            }
            else
            {
                // Each channel is mixed toward the shade by s/256 before the luminance is taken.
                tr = (sr * s + r * (256 - s)) >> 8;
                tg = (sg * s + g * (256 - s)) >> 8;
                tb  = (sb * s + b * (256 - s)) >> 8;
                tr = tr * 19595 + tg * 38469 + tb * 7472 & 16711680;
            }
            return new Color(a << 24 | tr | tr >> 8 | tr >> 16, true);
        }
        else
        {
            if(s <= 0)
            {
                return new Color(a<<24|r<<16|g<<8|b,true);
            }
            // At s of 255 the shade colour is returned exactly, while the blend below divides by
            // 256, so mixing applies only for s from 1 to 254.
            if(s >= 255)
            {
                return new Color(a<<24|sr<<16|sg<<8|sb,true);
            }

            // Each blended channel is its value times 256. Shifting red left by 8 and blue right
            // by 8 puts the high byte of each in its slot. Example with s=128, sr=255, r=0:
            // 255*128 = 0x7F80, which after shifting and masking gives red 127.
            return new Color(a << 24 & 0xFF000000       |
                             ((sr * s + r * (256 - s))<<8) & 0x00FF0000|
                             (sg * s + g * (256 - s)    ) & 0x0000FF00|
                             ((sb * s + b * (256 - s))>>8) & 0x000000FF, true);
        }
    }

    /**
     * Works like get() but takes the base colour from the arguments; the pen alpha a is used
     * unchanged.
     */
    public Color get(int red, int green, int blue)
    {
        if(gray)
        {
            if(s <= 0)
            {
                tr = red * 19595 + green * 38469 + blue * 7472 & 16711680;
            }
            else if(s >= 255)
            {
                tr = sr * 19595 + sg * 38469 + sb * 7472 & 16711680;
            }
            else
            {
                tr = (sr * s + red * (256 - s)) >> 8;
                tg = (sg * s + green * (256 - s)) >> 8;
                tb  = (sb * s + blue * (256 - s)) >> 8;
                tr = tr * 19595 + tg * 38469 + tb * 7472 & 16711680;
            }
            return new Color(a << 24 | tr | tr >> 8 | tr >> 16, true);
        }
        else
        {
            if(s <= 0)
            {
                return new Color(a<<24|red<<16|green<<8|blue,true);
            }
            if(s >= 255)
            {
                return new Color(a<<24|sr<<16|sg<<8|sb,true);
            }

            return new Color(a<<24&0xFF000000|
                            (((sr * s + red * (256 - s))<<8) & 0x00FF0000)|
                            ( (sg * s + green * (256 - s))   & 0x0000FF00)|
                            (((sb * s + blue * (256 - s))>>8) & 0x000000FF),true);
        }
    }

    public Color get(int red, int green, int blue, int alpha)
    {
        // A full-alpha argument falls back to the three-argument form, which uses a unchanged.
        // Otherwise the two alphas multiply with >>8, so a=255 and alpha=128 give 127.
        if(alpha==255)return get(red,green,blue);
        alpha = a * alpha >> 8;

        if(gray)
        {
            if(s <= 0)
            {
                tr = red * 19595 + green * 38469 + blue * 7472 & 16711680;
            }
            else if(s >= 255)
            {
                tr = sr * 19595 + sg * 38469 + sb * 7472 & 16711680;
            }
            else
            {
                tr = (sr * s + red * (256 - s)) >> 8;
                tg = (sg * s + green * (256 - s)) >> 8;
                tb  = (sb * s + blue * (256 - s)) >> 8;
                tr = tr * 19595 + tg * 38469 + tb * 7472 & 16711680;
            }

            return new Color(alpha << 24 | tr | tr >> 8 | tr >> 16, true);
        }
        else
        {
            if(s <= 0)
            {
                return new Color(alpha << 24 | red << 16 | green << 8 | blue, true);
            }
            if(s >= 255)
            {
                return new Color(alpha << 24 | sr << 16 | sg << 8 | sb, true);
            }

            return new Color(alpha << 24 & 0xFF000000       |
                             ((sr * s + red * (256 - s))<<8) & 0x00FF0000|
                             (sg * s + green * (256 - s)    ) & 0x0000FF00|
                             ((sb * s + blue * (256 - s))>>8) & 0x000000FF, true);
        }
    }

    public Color get(Color color)
    {
        // The colour's own alpha is passed on, so it goes through the four-argument form.
        return get(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    private static final float[] DRAWWAVE_FRACTION = {0.0f,1.0f};
    public void drawWave(Graphics2D graphics2D, float x, float y, float r, Color color, Color color1,int alpha)
    {
        if(alpha<0)alpha=0;
        if(alpha>255)alpha=255;
        Color colors[] =
        {
            get(color),get(color1)
        };

        // The centre gets alpha a*alpha/255 in place of what get produced, and the edge colour
        // becomes fully transparent, so the wave fades out toward radius r.
        colors[0] = new Color(colors[0].getRed(),
                              colors[0].getGreen(),
                              colors[0].getBlue(),
                              a * alpha / 255);
        colors[1] = new Color(colors[1].getRed(),
                              colors[1].getGreen(),
                              colors[1].getBlue(),
                              0);

        // The caller's paint is saved and restored so the gradient does not carry over into later
        // drawing.
        Paint paint = graphics2D.getPaint();
        graphics2D.setPaint(new RadialGradientPaint(x, y, r, DRAWWAVE_FRACTION, colors));
        graphics2D.fillOval((int)(x - r), (int)(y - r), (int)(r * 2.0f), (int)(r * 2.0f));
        graphics2D.setPaint(paint);
    }

    public void drawImage(Graphics graphics, Image image, int x, int y)
    {
        // The image is drawn unfiltered when the filter would change nothing; otherwise a filtered
        // copy is made on every call and flushed right after drawing.
        if(a>=255&&s<=0&&!gray)
        {
            graphics.drawImage(image,x,y,null);
        }
        else
        {
            Image image1 = toolkit.createImage(new FilteredImageSource(image.getSource(), this));
            graphics.drawImage(image1, x, y, null);
            image1.flush();
        }
    }

    public Image getFilteredImage(Image image)
    {
        return (a==255&&s==0&&!gray?image:toolkit.createImage(new FilteredImageSource(image.getSource(),this)));
    }

    public void setTexturePaint(Graphics2D graphics2d, Image image, Rectangle2D rectangle2d)
    {
        Image image1 = image;
        if(s!=0||a!=255||gray)
            image1 = toolkit.createImage(new FilteredImageSource(image.getSource(), this));
        // Type 3 is TYPE_INT_ARGB. The image must already be loaded, since getWidth(null) returns
        // -1 until its size is known and the BufferedImage constructor rejects that.
        BufferedImage bufferedimage = new BufferedImage(image1.getWidth(null), image1.getHeight(null), 3);
        Graphics2D graphics2d1 = bufferedimage.createGraphics();
        graphics2d1.drawImage(image1, 0, 0, null);
        graphics2d1.dispose();
        // Only the filtered copy is flushed; the caller's image is left alone.
        if(image1!=image)image1.flush();
        graphics2d.setPaint(new TexturePaint(bufferedimage, rectangle2d));
    }

    @Override
    public int filterRGB(int x, int y, int rgb)
    {
        // Pixel alpha is scaled by a/255 before the colour steps.
        if(a<255)rgb=((rgb>>24&255)*a/255)<<24|(rgb&16777215);
        if(gray)
        {
            if(s==0)
            {
                // Here the weighted sum is shifted down by 16 to a level from 0 to 255 and copied
                // into all three channels, while the pixel's alpha is kept.
                tr = (((rgb >> 16 & 255) * 19595 + (rgb >> 8 & 255) * 38469  + (rgb & 255) * 7471) >> 16) & 255;
                return (rgb & -16777216) | (tr << 16 | tr << 8 | tr);
            }
            else if(s==255)
            {
                tr = ((sr * 19595 + sg * 38469  + sb * 7471) >> 16) & 255;
                return (rgb & -16777216) | (tr << 16 | tr << 8 | tr);
            }
            tr = (sr * s + (rgb >> 16 & 255) * (256 - s)) >> 8;
            tg = (sg * s + (rgb >> 8 & 255) * (256 - s)) >> 8;
            tb  = (sb * s + (rgb & 255) * (256 - s)) >> 8;
            tr = (tr * 19595 + tg * 38469 + tb * 7472) & 16711680;
            return (rgb & -16777216) | (tr | tr >> 8 | tr >> 16);
        }
        else
        {
            if(s==0)return rgb;
            if(s==255)return (rgb&-16777216)|sr<<16|sg<<8|sb;

            // Same packing as get: the blended red is shifted up by 8 and the blended blue down by
            // 8, so each channel's high byte lands in its slot.
            return (rgb & 0xFF000000) |
                   ((sr * s + (rgb >> 16 & 255) * (256 - s)<<8) & 0x00FF0000 |
                   (sg * s + (rgb >> 8 & 255) * (256 - s)) & 0x0000FF00 |
                   ((sb * s + (rgb & 255) * (256 - s))>>8) & 0x000000FF);
        }
    }
}
