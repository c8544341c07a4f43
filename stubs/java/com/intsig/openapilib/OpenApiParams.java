/* Stand-in for CamCard OpenAPI's OpenApiParams: the options of a card recognition request. */
package com.intsig.openapilib;

public class OpenApiParams {
	private String recognizeLanguage;
	private boolean returnCropImage;
	private boolean saveCard;

	public void setRecognizeLanguage(String language) {
		this.recognizeLanguage = language;
	}

	public void setReturnCropImage(boolean returnCropImage) {
		this.returnCropImage = returnCropImage;
	}

	public void setSaveCard(boolean saveCard) {
		this.saveCard = saveCard;
	}

	public String getRecognizeLanguage() {
		return recognizeLanguage;
	}

	public boolean isReturnCropImage() {
		return returnCropImage;
	}

	public boolean isSaveCard() {
		return saveCard;
	}
}
