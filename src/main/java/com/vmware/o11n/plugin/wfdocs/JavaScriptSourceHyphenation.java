/*
 * Supplies an iText hyphenation event in which every method returns null, so no split word parts
 * and no hyphen symbol are ever offered.
 */
package com.vmware.o11n.plugin.wfdocs;

import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.HyphenationEvent;

class JavaScriptSourceHyphenation implements HyphenationEvent {

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.lowagie.text.pdf.HyphenationEvent#getHyphenatedWordPost()
    */
   public String getHyphenatedWordPost() {
      return null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.lowagie.text.pdf.HyphenationEvent#getHyphenatedWordPre(java.lang.String
    * , com.lowagie.text.pdf.BaseFont, float, float)
    */
   public String getHyphenatedWordPre(final String word, final BaseFont font, final float fontSize,
         final float remainingWidth) {
      // Word, font, font size and remaining width are all ignored, so the result is null for any
      // input, including an empty word or zero width.
      return null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lowagie.text.pdf.HyphenationEvent#getHyphenSymbol()
    */
   public String getHyphenSymbol() {
      return null;
   }
}
