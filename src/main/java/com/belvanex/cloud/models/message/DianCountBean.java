/*
 * Holds four integer counts and a boolean flag for a message, with getters, setters and a toString
 * that prints every field. The class comment names them as likes, comments and total. No setter
 * checks the values, and nothing ties count to the sum of the others. All fields default to 0 or
 * false until set.
 */
package com.belvanex.cloud.models.message;

import java.io.Serializable;

/***
 *    功能:
 *      消息点赞数,评论数,总数
 */
public class DianCountBean implements Serializable {
    private int count;
    private int dianCount;
    private int commentCount;
    private int likeCount;
    /**
     * Boolean with an "is" getter, so bean-style tools see the property as delBoo.
     */
    private boolean delBoo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDianCount() {
        return dianCount;
    }

    public void setDianCount(int dianCount) {
        this.dianCount = dianCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isDelBoo() {
        return delBoo;
    }

    public void setDelBoo(boolean delBoo) {
        this.delBoo = delBoo;
    }

    /**
     * Lists all five fields in declaration order, which is handy when logging a parsed response.
     */
    @Override
    public String toString() {
        return "DianCountBean{" +
                "count=" + count +
                ", dianCount=" + dianCount +
                ", commentCount=" + commentCount +
                ", likeCount=" + likeCount +
                ", delBoo=" + delBoo +
                '}';
    }
}
