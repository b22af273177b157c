package aka.swissknife.image;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Image manipulation utilities
 *
 */
public final class ImageUtils
{
	/** The logger for this class */
	private static final @NonNull Logger	      	logger	= initLogger();
	
	/**
	 * Init logger
	 * @return Logger
	 */
	private static @NonNull Logger initLogger()
	{
		// Named after the package, so this logger is shared with every class in that package.
		final Logger currentLogger = Logger.getLogger(ImageUtils.class.getPackage().getName());
		assert currentLogger != null;
		return currentLogger;
	}
	
	/**
	 * Private constructor to prevent instantiation
	 **/
	private ImageUtils() {}

	/**
	 * Get thumb of image with a maximum height
	 * <pre>
	 *   // create ImageIcon from Image
	 *   <b>File imageFile = new File("b.bmp");</b>
	 *   <b>Image image = Toolkit.getDefaultToolkit().createImage(FileUtils.readFileToByteArray(imageFile));</b>
	 *   ImageIcon imageFromConvert = new ImageIcon(image);
	 * 
	 *   float height = 404;
     *   final ImageIcon imageIconResult = ImageUtils.getImageThumbNail(imageFromConvert, height);
	 * </pre>
	 * @param imageConvert ImageIcon to resize
	 * @param height Image maximum height
	 * @return The ImageIcon resized
	 */
	public static @NonNull ImageIcon getImageThumbNail(final @NonNull ImageIcon imageConvert, float height)
	{
		ImageIcon result = imageConvert;
		final int imageHeight = imageConvert.getIconHeight();

		// Only shrinks: an image at or below the height comes back as the same instance, so the
		// ratio is always below 1.
		if (imageHeight > height)
		{
			// Float division, e.g. height 404 and image height 1000 give ratio 0.404.
			final float ratio = height / imageHeight;
			
			result = resizeImage(imageConvert, ratio);
		}
		return result;
	}
	
	/**
	 * Get thumb of image with a maximum height
	 * <pre>
	 *  java.awt.Image image = Toolkit.getDefaultToolkit().createImage(FileUtils.readFileToByteArray(imageFile));
     *  ImageIcon imageFromConvert = new ImageIcon(image);
     *  
     *  // covert ImageIcon to BufferedImage
     *  BufferedImage bi = new BufferedImage(imageFromConvert.getIconWidth(), imageFromConvert.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
     *  <b>bi.getGraphics().drawImage(imageFromConvert.getImage(), 0, 0, null);</b>
     *  
     *  // Get BufferedImage resized to height of 404
     *  final BufferedImage bImageResized = ImageUtils.getImageThumbNail(bi, 404);
     * </pre>
	 * @param imageConvert BufferedImage to resize
	 * @param height Image maximum height
	 * @return The BufferedImage resized
	 */
	public static @NonNull BufferedImage getImageThumbNail(final @NonNull BufferedImage imageConvert, float height)
	{
		BufferedImage result = imageConvert;
		final int imageHeight = imageConvert.getHeight();

		if (imageHeight > height)
		{
			final float ratio = height / imageHeight;
			
			result = resizeImage(imageConvert, ratio);
			// flush only releases cached copies; the image stays usable.
			result.flush();
		}
		return result;
	}

	/**
	 * Get an image resized get the maximum height
	 * <pre>
     *  BufferedImage bi = <b>ImageIO.read(imageInputStream)</b>;
     *  
     *  // Get BufferedImage resized to height of 404
     *  bi = <b>ImageUtils.getResizedImage(bi, 404)</b>;
     * </pre>
	 * @param image Image to resize
	 * @param maxHeight Image maximum height
	 * @return The resized image
	 */
	public static @NonNull BufferedImage getResizedImage(final @NonNull BufferedImage image, final float maxHeight)
	{
		BufferedImage result = image;
		final int imageHeight = image.getHeight();

		if (imageHeight > maxHeight)
		{
			float ratio = maxHeight / imageHeight;
			result = resizeImage(image, ratio);
			result.flush();
		}
		return result;
	}

	/**
	 * Get byte array from buffered image
	 * <pre>
     *  // Get byte[] from BufferedImage
     *  byte[] bytes = <b>ImageUtils.getByte(bi)</b>;
     * </pre>
	 * @param bufferedImage BufferedImage source
	 * @return byte[] converted from source BufferedImage
	 */
	public static byte @Nullable [] getByte(final @Nullable BufferedImage bufferedImage)
	{
		if (bufferedImage != null)
		{
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Global ImageIO setting: encoding goes to memory with no temporary file, for every
			// ImageIO user in the JVM.
			ImageIO.setUseCache(false);
			try
			{
				// write returns false when no JPEG writer accepts the image, such as one with an
				// alpha channel; null is returned then, as on an IOException.
				if (!ImageIO.write(bufferedImage, "jpg", baos))
				{
					return null;
				}
				baos.flush();
			}
			catch (IOException e)
			{
				return null;
			}
			return baos.toByteArray();
		}
		return null;
	}

	 /**
	 * Get byte array from ImageIcon
	 * <pre>
     *  // Get byte[] from ImageIcon
     *  byte[] bytes = <b>ImageUtils.getByte(imageIcon)</b>;
     * </pre>
	 * @param image ImageIcon source
	 * @return byte[] converted from source ImageIcon
	 */
	public static byte @Nullable [] getByte(final @Nullable ImageIcon image)
	{
		if (image != null)
		{
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.setUseCache(false);
			try
			{
				// The icon is drawn onto a fresh image because ImageIO can only encode a
				// RenderedImage.
				BufferedImage bi = new BufferedImage(image.getIconWidth(), image.getIconHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics g = bi.getGraphics();
				// With a null observer nothing waits for loading; pixels not yet loaded stay
				// black.
				g.drawImage(image.getImage(), 0, 0, null);
				ImageIO.write(bi, "jpg", baos);
				baos.flush();
				bi.flush();
				bi = null;
			}
			catch (IOException e)
			{
				return null;
			}
			return baos.toByteArray();
		}
		return null;
	}
	
	/**
	 * Get BufferedImage from byte array
	 * <pre>
     *  // Get BufferedImage from byte[]
     *  bi = <b>ImageUtils.getBufferedImage(bImage)</b>;
     * </pre>
	 * @param bytes bytes for BufferedImage source
	 * @return BufferedImage converted from source byte[]
	 */
	public static @Nullable BufferedImage getBufferedImage(final byte[] bytes)
	{
		BufferedImage result = null;
		// Null or empty input returns null without reading; read failures are logged at INFO and
		// also yield null.
		if (bytes != null && bytes.length > 0)
		{
			final InputStream in = new ByteArrayInputStream(bytes);
			try
			{
				result = ImageIO.read(in);
				// ImageIO.read returns null when no reader handles the data
				if (result != null)
				{
					result.flush();
				}
			}
			catch (IOException ioe)
			{
				logger.logp(Level.INFO, "ImageUtils", "getBufferedImage", ioe.getMessage(), ioe);
			}
			finally
			{
				try
				{
					// Closing a ByteArrayInputStream has no effect, but close() declares
					// IOException, so it must be caught.
					in.close();
				} 
				catch (IOException e)
				{
					logger.logp(Level.INFO, "ImageUtils", "getBufferedImage", e.getMessage(), e);
				}
			}
		}
		return result;
	}

	/**
	 * Resize an image
	 * @param ii Image to resize
	 * @param yourScaleValue The ratio to apply
	 * @return The ImageIcon resized
	 */
	private static @NonNull ImageIcon resizeImage(final @NonNull ImageIcon ii, float yourScaleValue)
	{
		Image src = ii.getImage();
		// Dimensions are truncated: width 333 at ratio 0.404 gives 134.5, stored as 134.
		int thumbWidth = (int) (ii.getIconWidth() * yourScaleValue);
		int thumbHeight = (int) (ii.getIconHeight() * yourScaleValue);

		// Resize the image
		Image resizedImage = src.getScaledInstance(thumbWidth, thumbHeight, Image.SCALE_DEFAULT);
		return new ImageIcon(resizedImage);
	}

	/**
	 * Resize a BufferedImage.
	 * @param mBufferedImage BufferedImage to resize
	 * @param yourScaleValue The ratio to apply
	 * @return The resized BufferedImage
	 */
	private static @NonNull BufferedImage resizeImage(final @NonNull BufferedImage mBufferedImage, float yourScaleValue)
	{
		BufferedImage result = scale(mBufferedImage, yourScaleValue);
		result.flush();
		return result;
	}

	/**
	 * Scale a BufferedImage from a ratio value
	 * @param bi BufferedImage to scale
	 * @param scaleValue The ratio to apply
	 * @return The BufferedImage scaled 
	 */
	private static @NonNull BufferedImage scale(final @NonNull BufferedImage bi, double scaleValue)
	{
		AffineTransform tx = new AffineTransform();
		tx.scale(scaleValue, scaleValue);

		// Bilinear interpolation gives smoother downscaling than nearest-neighbour.
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);

		// Truncation can yield 0 for a very thin image; this constructor rejects 0 sizes and
		// TYPE_CUSTOM sources with IllegalArgumentException.
		BufferedImage biNew = new BufferedImage((int) (bi.getWidth() * scaleValue), (int) (bi.getHeight() * scaleValue), bi.getType());
		// filter writes into biNew and returns it, so the output is clipped to the truncated size.
		BufferedImage result = op.filter(bi, biNew);
		assert result != null;

		return result;
	}
}
