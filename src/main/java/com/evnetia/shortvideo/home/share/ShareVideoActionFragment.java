/*
 * Builds a bottom sheet whose three rows each start one outgoing action and then report through
 * done(). done() passes the action and the link to the callback and closes the sheet. The Uri and
 * callback come only through the two-argument constructor, while the link and the permission flag
 * come from the fragment arguments. After a recreation through the empty constructor both the Uri
 * and the callback are null, so the file row is hidden and no callback fires.
 */
package com.evnetia.shortvideo.home.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnetia.shortvideo.home.ShareFragmentCallback;
import com.evnetia.shortvideo.videomaker.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Share sheet of a video: share the downloaded video file (when a content Uri is given and the
 * "allowed" argument is not "not"), share its link ("video_url_path"), or copy the link. The
 * callback gets the action taken ("video", "link" or "copy") under "action".
 */
public class ShareVideoActionFragment extends BottomSheetDialogFragment {
    private Uri mVideoUri;
    private ShareFragmentCallback mCallback;

    public ShareVideoActionFragment() {
    }

    public ShareVideoActionFragment(Uri videoUri, ShareFragmentCallback callback) {
        mVideoUri = videoUri;
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_video_action, container, false);
        // Missing arguments are treated as an empty Bundle. The link then falls back to "", and
        // "allowed" reads as null, which does not equal "not".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String videoUrl = args.getString("video_url_path", "");
        // With a Uri and no "allowed" argument the file row shows. With "allowed" set to "not" it
        // stays hidden even when a Uri is present.
        boolean fileAllowed = mVideoUri != null && !"not".equals(args.getString("allowed"));

        View shareVideo = view.findViewById(R.id.txtShareVideo);
        shareVideo.setVisibility(fileAllowed ? View.VISIBLE : View.GONE);
        shareVideo.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, mVideoUri);
            // Grants the receiving app read access to the content Uri, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share_video)));
            // done runs as soon as the chooser is started. The callback therefore reports the
            // action picked here, not whether the user finished sharing.
            done("video", videoUrl);
        });
        view.findViewById(R.id.txtShareLink).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, videoUrl);
            startActivity(Intent.createChooser(intent, getString(R.string.share_link)));
            done("link", videoUrl);
        });
        view.findViewById(R.id.txtCopyLink).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // "link" is only the clip's label. The clip's text is the link itself, which is empty
            // when no argument was set.
            clipboard.setPrimaryClip(ClipData.newPlainText("link", videoUrl));
            Toast.makeText(requireContext(), R.string.link_copied, Toast.LENGTH_SHORT).show();
            done("copy", videoUrl);
        });
        return view;
    }

    /**
     * The callback is optional, but dismiss runs either way, so each row closes the sheet after
     * its action.
     */
    private void done(String action, String videoUrl) {
        if (mCallback != null) {
            Bundle data = new Bundle();
            data.putString("action", action);
            data.putString("video_url_path", videoUrl);
            mCallback.Response(data);
        }
        dismiss();
    }
}
