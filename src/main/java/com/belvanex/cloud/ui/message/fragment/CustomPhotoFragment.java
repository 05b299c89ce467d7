/*
 * Reads a parcelled Message from the fragment arguments, picks a URI from its image content and
 * loads it into a PhotoView with Glide; nothing is loaded when the arguments, the message or the
 * URI are missing, or when the content is not an ImageMessage.
 */
package com.belvanex.cloud.ui.message.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the image of the "imageMessage" argument full screen and zoomable: the remote picture
 * when there is one, otherwise its thumbnail. A tap closes the host activity.
 */
public class CustomPhotoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_photo, container, false);
        PhotoView photoView = view.findViewById(R.id.custom_photo_view);
        photoView.setOnPhotoTapListener((v, x, y) -> {
            // getActivity() returns null once the fragment is detached, so a late tap then does
            // nothing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        Message message = getArguments() == null ? null : getArguments().getParcelable("imageMessage");
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            // Example: with a null remote URI and a set thumbnail URI, the thumbnail is loaded;
            // with both null nothing is loaded and the view stays blank.
            Uri uri = imageMessage.getRemoteUri() != null ? imageMessage.getRemoteUri() : imageMessage.getThumUri();
            if (uri != null) {
                Glide.with(this).load(uri).into(photoView);
            }
        }
        return view;
    }
}
