package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

import android.graphics.Bitmap;
import java.util.Date;

/**
 * An image: image holds it as Base64 text when sent, link is where it can be downloaded.
 * The bitmap is transient, so it never goes into the JSON.
 */
public class Image extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String name;

    private String image;

    private String link;

    private Date dateLastChange;

    private Boolean transferedByClient;

    private transient Bitmap bitmapTransiente;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Date getDateLastChange() {
        return dateLastChange;
    }

    public void setDateLastChange(Date dateLastChange) {
        this.dateLastChange = dateLastChange;
    }

    public void setTransferedByClient(Boolean transferedByClient) {
        this.transferedByClient = transferedByClient;
    }

    public void setBitmapTransiente(Bitmap bitmapTransiente) {
        this.bitmapTransiente = bitmapTransiente;
    }

}
