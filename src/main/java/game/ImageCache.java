/*
 * Caches images by resource name in a Hashtable; getImage returns null for any name never stored
 * with putImage.
 */
package game;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageCache {

  private Hashtable   images;


  ImageCache() {
    images = new Hashtable();
  }


  public Image getImage(String resource) {
    return (Image)images.get(resource);
  }


  public void putImage(String resource, Image i) {
    images.put(resource, i);
  }

}
