/*
 * Groups image items under a bucket name, with a count field kept separately from the list.
 */
package com.dorteza.pe.photo;

import java.util.List;

public class ImageBucket {   
    public int count = 0;     
    public String bucketName;     
    public List<ImageItem> imageList;     
}
