/* Stand-in for CamCard OpenAPI's OpenApiParams: the options of a card recognition request. */
package com.intsig.openapilib;

public class OpenApiParams {
	String recognizeLanguage;
	boolean returnCropImage;
	boolean saveCard;

	public void setRecognizeLanguage(String language) {
		this.recognizeLanguage = language;
	}

	public void setReturnCropImage(boolean returnCropImage) {
		this.returnCropImage = returnCropImage;
	}

	public void setSaveCard(boolean saveCard) {
		this.saveCard = saveCard;
	}
}
