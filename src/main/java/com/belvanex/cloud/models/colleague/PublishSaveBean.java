/*
 * Gathers what a new work-circle post carries: location, text, sender phone, a video path, picked
 * images as LocalMedia objects from the picture selector library, and a list of WorkCircleFiles.
 * Nothing is checked or copied, so the list setters keep the caller's list by reference and later
 * changes to that list show through the getters.
 */
package com.belvanex.cloud.models.colleague;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PublishSaveBean {

    private String location;// 位置
    private String publishMessage; //工作 内容
    private List<LocalMedia> imgList;     //图片
    private String phone;  //发送人电话号码
    private String videoPath;   //视频地址
    /**
     * Uses the same element type as WorkCircle's file list, so file entries built here already
     * have the shape a post holds.
     */
    private List<WorkCircleFiles> workCircleFilesList;  //发布的文件

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPublishMessage() {
        return publishMessage;
    }

    public void setPublishMessage(String publishMessage) {
        this.publishMessage = publishMessage;
    }

    public List<LocalMedia> getImgList() {
        return imgList;
    }

    public void setImgList(List<LocalMedia> imgList) {
        this.imgList = imgList;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public List<WorkCircleFiles> getWorkCircleFilesList() {
        return workCircleFilesList;
    }

    public void setWorkCircleFilesList(List<WorkCircleFiles> workCircleFilesList) {
        this.workCircleFilesList = workCircleFilesList;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
