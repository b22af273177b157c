/*
 * Checks ImageUtils scaling and JPEG conversion on a 300x1000 image, red on top and blue below.
 * The test shrinks the image to a target height and sends it through bytes and back, both directly
 * and from an ImageIcon. Colors are compared loosely because JPEG is lossy.
 */
package aka.swissknife.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ImageUtilsTest {
	/** A 300x1000 image, red above and blue below */
	private static BufferedImage image() {
		// TYPE_3BYTE_BGR has no alpha, whereas getByte is expected to return null for the ARGB
		// image in 453.
		final BufferedImage image = new BufferedImage(300, 1000, BufferedImage.TYPE_3BYTE_BGR);
		final Graphics g = image.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 300, 500);
		g.setColor(Color.BLUE);
		g.fillRect(0, 500, 300, 500);
		g.dispose();
		return image;
	}

	private static void assertNear(Color expected, int rgb) {
		final Color actual = new Color(rgb);
		// A per-channel difference under 16 allows for JPEG loss, and the message shows the actual
		// color on failure.
		assertTrue(actual.toString(), Math.abs(expected.getRed() - actual.getRed()) < 16
				&& Math.abs(expected.getGreen() - actual.getGreen()) < 16 && Math.abs(expected.getBlue() - actual.getBlue()) < 16);
	}

	@Test
	public void thumbnailsAndResizing() {
		final BufferedImage image = image();
		// Height 404 scales width to 300 * 404 / 1000 = 121.2, expected as 121.
		final BufferedImage thumb = ImageUtils.getImageThumbNail(image, 404);
		assertEquals(121, thumb.getWidth());
		assertEquals(404, thumb.getHeight());
		// An image that already has the target height comes back as the same instance, for both
		// BufferedImage and ImageIcon.
		assertSame(thumb, ImageUtils.getImageThumbNail(thumb, 404));
		assertEquals(404, ImageUtils.getResizedImage(image, 404).getHeight());
		final ImageIcon icon = ImageUtils.getImageThumbNail(new ImageIcon(image), 404);
		assertEquals(121, icon.getIconWidth());
		assertEquals(404, icon.getIconHeight());
		assertSame(icon, ImageUtils.getImageThumbNail(icon, 404));
	}

	@Test
	public void jpegBytesAndBack() {
		final BufferedImage back = ImageUtils.getBufferedImage(ImageUtils.getByte(image()));
		assertEquals(300, back.getWidth());
		assertEquals(1000, back.getHeight());
		assertNull(ImageUtils.getByte((BufferedImage) null));
		assertNull(ImageUtils.getByte(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)));
		// An empty byte array decodes to null, not an exception.
		assertNull(ImageUtils.getBufferedImage(new byte[0]));
	}

	@Test
	public void iconToJpegBytesAndBack() {
		final BufferedImage back = ImageUtils.getBufferedImage(ImageUtils.getByte(new ImageIcon(image())));
		assertEquals(300, back.getWidth());
		assertEquals(1000, back.getHeight());
		// Samples the centers of the two halves, away from row 500 where JPEG blurs red into blue.
		assertNear(Color.RED, back.getRGB(150, 250));
		assertNear(Color.BLUE, back.getRGB(150, 750));
	}
}
