/*
 * Serializable news item built on BaseModel, holding a title, text, date and optional image, and
 * read by the news list.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

import java.util.Date;

public class News extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String title;

    private String description;

    private Date date;

    /**
     * The persistence Image of this package, carrying Base64 text or a link rather than a bitmap.
     */
    private Image image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

}
