/*
 * Turns Plex library metadata into playback requests for external players, plus helpers that
 * compare sections and judge watch progress. Each play method resolves every item's address: a
 * locally mapped share path from getPlexMediaMappingUrl when one exists and the file is present,
 * otherwise a stream URL built from the saved server address, the part key and the auth token.
 * Movies, episodes and the first music method serialize their list to JSON in a file through
 * FileUtils, whose path goes to the player as an intent extra; the V2 music method puts the JSON
 * itself in the extras. In the play and open methods, any exception ends in a logged stack trace
 * and a toast.
 */
package com.selnolia.plex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexAudio;
import com.selnolia.plex.bean.PlexDeviceDirectory;
import com.selnolia.plex.bean.PlexDeviceDirectoryDao;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexMediaPlay;
import com.selnolia.plex.bean.PlexVideo;
import com.selnolia.plex.bean.WebdavResource;
import com.selnolia.plex.bean.dto.DirectoryDTO;
import com.selnolia.plex.bean.dto.MediaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.bean.dto.PartDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.image.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.garrotec.tool.others.SelnoliaToast;

import selnolia.browse.BrowseUtils;
import selnolia.browse.IdentifyResult;
import selnolia.model.BoxModel;

public class PlexMediaTool {
    /**
     * 服务器分区列表中已经存在（uuid 为空时视为存在）
     */
    public static boolean findInServerSection(String uuid, List<DirectoryDTO> root) {
        // An empty or null uuid short-circuits to true before the list is touched, so root is not
        // read in that case.
        if (TextUtils.isEmpty(uuid)) {
            return true;
        }
        for (DirectoryDTO directoryDTO : root) {
            // Compares against each section's uuid with equals on the argument, so a null section
            // uuid simply fails to match.
            if (uuid.equals(directoryDTO.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数据库本地的里已经保存
     */
    public static boolean findLocalHasAddSection(String type, String ownerUUID, List<PlexDeviceInfo> localDirectoryList) {
        // True only when one stored entry matches both type and account; type and ownerUUID must
        // be non-null since equals is called on them.
        for (PlexDeviceInfo plexDeviceInfo : localDirectoryList) {
            if (type.equals(plexDeviceInfo.getType()) && ownerUUID.equals(plexDeviceInfo.getAccountUUID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查该剧集是否已经播放过了
     */
    public static boolean checkEpisodeIsPlayed(List<MetadataDTO> episodeList) {
        boolean isPlayed = false;
        // Scans the whole list without stopping early; an empty list gives false.
        for (MetadataDTO metadataDTO : episodeList) {
            long viewOffset = metadataDTO.getViewOffset();
            //观看进度大于0，说明已经播放过了
            if (viewOffset > 0) {
                isPlayed = true;
            }
        }
        return isPlayed;
    }

    /**
     * 检查当前这一集是否已经播放完了：
     * viewOffset 观看了的毫秒数
     *
     * 1小时以上的，播放超过93%
     * 半小时至1小时，按时长计算的比例
     * 半小时以内的，离结束不到5分钟
     * */
    public static boolean checkEpisodePlayFinished(long viewOffset, long duration) {
        boolean isEnd = false;
        // Zero or negative duration always yields false.
        if(duration > 0) {
            float viewScale = viewOffset / (float)duration;
            //一小时
            if(duration > 60 * 60 * 1000) {
                isEnd = viewScale > 0.93f;
            } else if (duration > 30 * 60 * 1000) {
                //半小时
                isEnd = viewScale > (duration - 30 * 60 * 1000) / (60 * 1000f) * 0.0003f + 0.92f;
            } else {
                //离结束相差多少毫秒
                isEnd = duration - viewOffset < 5 * 60 * 1000;
            }
        }
        return isEnd;
    }

    /**
     * 根据目录与挂载路径匹配:
     * filePath 是 eg: /camera/xxx/yyy
     *
     * 1.类似如果本地有挂载路径为/camera/xxx， 实际挂载地址是/video/www
     * 2.那么结果就是：/video/www/yyy
     *
     * */
    public static String getPlexMediaMappingUrl(Context context, PartDTO partDTO, String sectionUUID) {
        String filePath = partDTO.getFile();
        // Every stored directory for the section is tried in query order; the first whose path
        // occurs in the file path and whose mapping identifies as a share wins.
        List<PlexDeviceDirectory> plexDeviceDirectories = DatabaseManager.getSession().getPlexDeviceDirectoryDao().queryBuilder()
                .where(PlexDeviceDirectoryDao.Properties.Uuid.eq(sectionUUID)).list();

        for (PlexDeviceDirectory plexDeviceDirectory : plexDeviceDirectories) {
            String path = plexDeviceDirectory.getPath();
            // contains matches anywhere in the file path, not only as a prefix.
            if (filePath.contains(path)) {
                String mappingPath = plexDeviceDirectory.getMappingPath();
                // identify is called only for directories whose path matched, and a non-OK result
                // moves on to the next directory.
                IdentifyResult identify = BrowseUtils.identify(context, mappingPath);
                //是共享文件
                if (identify.getResult() == IdentifyResult.RESULT_OK) {
                    // String.replace swaps every occurrence of path, not only the first.
                    return filePath.replace(path,identify.getPath());
                }
            }
        }
        // Null tells callers to fall back to streaming.
        return null;
    }

    /**
     * 检查到底当前这个服务器是否每个目录都已经挂载了：
     * 1.只有每个目录都挂载了，才认为是挂载了的，否则认为没有挂载
     * */
    public static boolean checkAllDirectoryIsMapped(String uuid, List<PlexDeviceDirectory> directories) {
        // One database query per directory; the first unmapped path returns false, and an empty
        // list returns true.
        for (PlexDeviceDirectory directory : directories) {
            //判断这个地址是否已经映射了
            PlexDeviceDirectory plexDeviceDirectory = DatabaseManager.getSession().getPlexDeviceDirectoryDao().queryBuilder()
                    .where(PlexDeviceDirectoryDao.Properties.Uuid.eq(uuid),
                            PlexDeviceDirectoryDao.Properties.Path.eq(directory.getPath()))
                    .unique();
            if (plexDeviceDirectory == null) {
                return false;
            }
        }
        return true;
    }

    //播放plex 电影
    public static void playPlexMovie(Context context, MetadataDTO metadataDTO, String sectionUUID, boolean isReplay) {
        try {
            // Only the first media and its first part are played; an empty list throws and is
            // caught below.
            MediaDTO media = metadataDTO.getMedia().get(0);
            PartDTO part = media.getPart().get(0);
            //取出保存的服务器地址
            String serverAddress = PlexConfig.getServerAddress(context);
            //https 使用
            if (PlexConfig.isHttpsRequired(context)) {
                // replaceAll treats its first argument as a regex; these contain no special
                // characters, so every scheme occurrence is switched.
                serverAddress = serverAddress.replaceAll("http:","https:");
            } else {
                serverAddress = serverAddress.replaceAll("https:","http:");
            }
            //当前插件登录的 token
            String authToken = PlexConfig.getPlexAuthToken(context);
            //返回匹配路径
            String mappingUrl = getPlexMediaMappingUrl(context, part, sectionUUID);
            //创建播放列表
            PlexMediaPlay plexMediaPlay = new PlexMediaPlay();
            List<PlexVideo> videoList = new ArrayList<>();
            String title = metadataDTO.getTitle();
            PlexVideo plex = new PlexVideo();
            //设置媒体详细信息
            plex.setRatingKey(metadataDTO.getRatingKey());
            plex.setTitle(title);
            plex.setDisplayTitle(title);
            //音频
            plex.setAudioChannels(media.getAudioChannels());
            plex.setAudioCodec(media.getAudioCodec());
            //视频解码
            plex.setVideoCodec(media.getVideoCodec());
            plex.setDuration(media.getDuration());
            //比特率
            plex.setBitrate(media.getBitrate());
            //文件尺寸
            plex.setSize(part.getSize());
            //播放路径,优先使用本地映射的共享文件夹播放，如果发现没到共享文件夹，则使用流播放
            String url;
            if (mappingUrl == null) {
                // Stream URL: server address plus the part key, with the token as a query
                // parameter.
                url = serverAddress + part.getKey() + "?X-Plex-Token=" + authToken;
            } else {
                // The regex "\\\\" matches one backslash, so a mapped path like a\b becomes a/b
                // before the existence check.
                url = mappingUrl.replaceAll("\\\\", "/");
                File file = new File(url);
                //映射文件不存在时提示并用流播放
                if (!file.exists()) {
                    SelnoliaToast.toast(context, R.string.msg_play_mapping);
                    url = serverAddress + part.getKey() + "?X-Plex-Token=" + authToken;
                }
            }
            plex.setUrl(url);
            videoList.add(plex);
            //播放类型
            plexMediaPlay.setType("movie");
            //播放位置
            plexMediaPlay.setPlayIndex(0);
            //媒体列表
            plexMediaPlay.setVideoList(videoList);
            //plexVideos 已经装配完毕
            String data = new Gson().toJson(plexMediaPlay);
            // The offset is narrowed to int before it reaches the intent extra.
            int viewOffset = (int) metadataDTO.getViewOffset();
            // isReplay overrides any saved progress, so the player starts from 0.
            if (isReplay) {
                //如果是重新播放，清零时间
                viewOffset = 0;
            }
            // Writes the JSON to the fixed .playlist file, overwriting any earlier list.
            File file = FileUtils.buildPlexPlayListFile(data, "/.playlist");
            //播放开始
            if (file != null) {
                // A null file means the write failed; FileUtils already logged it and nothing
                // opens, with no toast.
                openVideoPlayer(context, url, file, viewOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers missing media or parts, failed lookups and a failed player launch alike.
            SelnoliaToast.toast(context, context.getString(R.string.play_video_exception));
        }
    }

    //播放plex 电视剧
    public static void playPlexTVShow(Context context, List<MetadataDTO> videos, String sectionUUID, int index, boolean isReplay) {
        try {
            String serverAddress = PlexConfig.getServerAddress(context);
            //https 使用
            if (PlexConfig.isHttpsRequired(context)) {
                serverAddress = serverAddress.replaceAll("http:","https:");
            } else {
                serverAddress = serverAddress.replaceAll("https:","http:");
            }
            String authToken = PlexConfig.getPlexAuthToken(context);
            //创建播放列表
            PlexMediaPlay plexMediaPlay = new PlexMediaPlay();
            List<PlexVideo> videoList = new ArrayList<>();
            //是否有采用流播放的剧集
            boolean isNeedUrl = false;
            boolean isZh = PlexConfig.isZh(context);
            // Every episode is converted, so the player receives the whole season while index
            // picks the starting one.
            for (MetadataDTO metadataDTO : videos) {
                MediaDTO media = metadataDTO.getMedia().get(0);
                PartDTO part = media.getPart().get(0);
                //剧集标题
                String parentTitle = metadataDTO.getGrandparentTitle();
                String mappingUrl = getPlexMediaMappingUrl(context, part, sectionUUID);
                PlexVideo plex = new PlexVideo();
                //设置媒体详细信息
                plex.setRatingKey(metadataDTO.getRatingKey());
                plex.setTitle(parentTitle);
                String labelWithSeason,labelWithEpisode;
                long parentIndex = metadataDTO.getParentIndex();
                long episodeIndex = metadataDTO.getIndex();
                // The Chinese form puts the number between a prefix character and the label; other
                // locales append the number after the label.
                if (isZh) {
                    labelWithSeason = "第" + parentIndex + context.getString(R.string.season);
                    labelWithEpisode = "第" + episodeIndex + context.getString(R.string.episode);
                } else {
                    labelWithSeason = context.getString(R.string.season) + parentIndex;
                    labelWithEpisode = context.getString(R.string.episode) + episodeIndex;
                }
                //显示标题
                String title = parentTitle + "(" + labelWithSeason + "·" + labelWithEpisode + ")";
                plex.setDisplayTitle(title);
                //音频编码
                plex.setAudioChannels(media.getAudioChannels());
                plex.setAudioCodec(media.getAudioCodec());
                //视频编码
                plex.setVideoCodec(media.getVideoCodec());
                plex.setDuration(media.getDuration());
                //设置比特率
                plex.setBitrate(media.getBitrate());
                //文件大小
                plex.setSize(part.getSize());
                String videoUrl;
                if (mappingUrl == null) {
                    if(!isNeedUrl){
                        isNeedUrl = true;
                    }
                    String key = part.getKey();
                    videoUrl = serverAddress + key + "?X-Plex-Token=" + authToken;
                } else {
                    // Mapped episodes get the backslash-to-slash conversion; if that file is
                    // absent the episode silently streams, without the per-item toast the movie
                    // method shows.
                    videoUrl = mappingUrl.replaceAll("\\\\", "/");
                    File file = new File(videoUrl);
                    if (!file.exists()) {
                        String key = part.getKey();
                        //映射文件不存在，使用url 流播放
                        videoUrl = serverAddress + key + "?X-Plex-Token=" + authToken;
                    }
                }
                //优先使用路径播放
                plex.setUrl(videoUrl);
                videoList.add(plex);
            }
            //播放类型
            plexMediaPlay.setType("season");
            //当前播放列表的index
            plexMediaPlay.setPlayIndex(index);
            //整个播放列表
            plexMediaPlay.setVideoList(videoList);
            //plexVideos 已经装配完毕
            String data = new Gson().toJson(plexMediaPlay);
            //本地存放的列表文件
            File file = FileUtils.buildPlexPlayListFile(data, "/.playlist");
            //记忆点，或者头部
            int viewOffset = (int) videos.get(index).getViewOffset();
            if (isReplay) {
                //如果是重新播放，清零时间
                viewOffset = 0;
            }
            // The selected episode's final URL, mapped or streamed, opens the player; the rest
            // reach it through the playlist file.
            String url = videoList.get(index).getUrl();
            //播放开始
            if (file != null) {
                //全部使用映射路径，但挂载地址不存在时给用户一个提示
                if(!isNeedUrl){
                    File file1 = new File(url);
                    if (!file1.exists()) {
                        SelnoliaToast.toast(context, R.string.msg_play_mapping);
                    }
                }
                openVideoPlayer(context, url, file, viewOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SelnoliaToast.toast(context, context.getString(R.string.play_video_exception));
        }
    }

    //播放 plex 音乐
    public static void playPlexMusic(Context context, List<MetadataDTO> videos, String sectionUUID, String ratingKey) {
        try {
            boolean isNeedUrl = false;
            String serverAddress = PlexConfig.getServerAddress(context);
            //https 使用
            if (PlexConfig.isHttpsRequired(context)) {
                serverAddress = serverAddress.replaceAll("http:","https:");
            } else {
                serverAddress = serverAddress.replaceAll("https:","http:");
            }
            String authToken = PlexConfig.getPlexAuthToken(context);
            List<PlexAudio> audioList = new ArrayList<>();
            for (MetadataDTO metadataDTO : videos) {
                // Non-track items are skipped, so indexes below refer to the filtered list, not to
                // videos.
                if (!metadataDTO.getType().equals("track")) {
                    continue;
                }
                MediaDTO media = metadataDTO.getMedia().get(0);
                PartDTO part = media.getPart().get(0);
                PlexAudio plexAudio = new PlexAudio();
                String mappingUrl = getPlexMediaMappingUrl(context, part, sectionUUID);
                String id = metadataDTO.getRatingKey();
                String title = metadataDTO.getTitle();
                // Duration and size come from the part, not the media.
                long duration = part.getDuration();
                long size = part.getSize();
                String extension = part.getContainer();
                String artist = metadataDTO.getGrandparentTitle();
                String url;
                if (mappingUrl == null) {
                    if(!isNeedUrl){
                        isNeedUrl = true;
                    }
                    url = serverAddress + part.getKey() + "?X-Plex-Token=" + authToken;
                } else {
                    url = mappingUrl.replaceAll("\\\\", "/");
                    File file = new File(url);
                    if (!file.exists()) {
                        url = serverAddress + part.getKey() + "?X-Plex-Token=" + authToken;
                    }
                }
                String sAudioUrl = metadataDTO.getThumb();
                // Album art is set only when a thumb exists, after converting it through
                // GlideUtils.
                if (sAudioUrl != null) {
                    sAudioUrl = GlideUtils.getLoadImageUrl(context, sAudioUrl);
                    plexAudio.setAlbumArt(sAudioUrl);
                }
                //设置我们的对象属性
                plexAudio.setRatingKey(id);
                plexAudio.setTitle(title);
                plexAudio.setDuration(duration);
                plexAudio.setSize(size);
                //播放地址
                plexAudio.setUrl(url);
                plexAudio.setExtension(extension);
                plexAudio.setArtist(artist);
                audioList.add(plexAudio);
            }
            // If no track's rating key equals ratingKey, playback starts at index 0 with an empty
            // playUrl.
            int playIndex = 0;
            //默认播放的地址
            String playUrl = "";
            for (int i = 0; i < audioList.size(); i++) {
                PlexAudio plexAudio = audioList.get(i);
                String audioId = plexAudio.getRatingKey();
                // equals is called on the track's key, so a null key throws and ends in the catch
                // toast.
                if (audioId.equals(ratingKey)) {
                    playIndex = i;
                    playUrl = plexAudio.getUrl();
                    break;
                }
            }
            //plexAudios 已经装配完毕
            String data = new Gson().toJson(audioList);
            //播放列表
            File file = FileUtils.buildPlexPlayListFile(data, "/.audiolist");
            if (file != null) {
                // Same check as for episodes: only when every track was mapped is the chosen URL
                // probed as a local file.
                if(!isNeedUrl){
                    //先看看播放本地资源是否可行
                    File file1 = new File(playUrl);
                    if (!file1.exists()) {
                        SelnoliaToast.toast(context, R.string.msg_play_mapping);
                    }
                }
                // playUrl may be empty when no key matched; the player still gets the list file
                // and index 0.
                openMusicPlayer(context, playUrl, file, playIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SelnoliaToast.toast(context, context.getString(R.string.play_audio_exception));
        }
    }

    //播放 plex 音乐
    public static void playPlexMusicV2(Context context, List<MetadataDTO> videos, String sectionUUID, String ratingKey) {
        try {
            boolean isNeedUrl = false;
            String serverAddress = PlexConfig.getServerAddress(context);
            //https 使用
            if (PlexConfig.isHttpsRequired(context)) {
                serverAddress = serverAddress.replaceAll("http:","https:");
            } else {
                serverAddress = serverAddress.replaceAll("https:","http:");
            }
            String authToken = PlexConfig.getPlexAuthToken(context);
            // Builds WebdavResource entries instead of PlexAudio; no album art, duration or artist
            // are carried.
            List<WebdavResource> audioList = new ArrayList<>();
            for (MetadataDTO metadataDTO : videos) {
                if (!metadataDTO.getType().equals("track")) {
                    continue;
                }
                MediaDTO media = metadataDTO.getMedia().get(0);
                PartDTO part = media.getPart().get(0);
                WebdavResource webdavResource = new WebdavResource();
                String mappingUrl = getPlexMediaMappingUrl(context, part, sectionUUID);
                String title = metadataDTO.getTitle();
                String id = metadataDTO.getRatingKey();

                String extension = part.getContainer();
                String url;
                if (mappingUrl == null) {
                    if(!isNeedUrl){
                        isNeedUrl = true;
                    }
                    url = serverAddress + part.getKey() + "?X-Plex-Token=" + authToken;
                } else {
                    url = mappingUrl.replaceAll("\\\\", "/");
                    File file = new File(url);
                    if (!file.exists()) {
                        url = serverAddress + part.getKey() + "?X-Plex-Token=" + authToken;
                    }
                }
                //设置我们的对象属性
                long size = part.getSize();
                // The name joins title and container, e.g. title "Song" with container "mp3" gives
                // "Song.mp3".
                webdavResource.setName(title + "." + extension);
                webdavResource.setSize(size);
                webdavResource.setUrl(url);
                webdavResource.setRatingKey(id);
                audioList.add(webdavResource);
            }
            int openIndex = 0;
            //默认播放的地址
            String playUrl = "";
            for (int i = 0; i < audioList.size(); i++) {
                WebdavResource webdavResource = audioList.get(i);
                String audioId = webdavResource.getRatingKey();
                if (audioId.equals(ratingKey)) {
                    openIndex = i;
                    playUrl = webdavResource.getUrl();
                    break;
                }
            }
            // Unlike playPlexMusic, no playlist file is written; the list goes straight to
            // openMusicPlayerV2.
            if(!isNeedUrl){
                //先看看播放本地资源是否可行
                File file = new File(playUrl);
                if (!file.exists()) {
                    SelnoliaToast.toast(context, R.string.msg_play_mapping);
                }
            }
            // There is no file-null guard here, since the list travels in the intent instead of a
            // file.
            openMusicPlayerV2(context, openIndex, audioList);
        } catch (Exception e) {
            e.printStackTrace();
            SelnoliaToast.toast(context, context.getString(R.string.play_audio_exception));
        }
    }

    //打开视频
    public static void openVideoPlayer(Context context, String url, File file, int viewOffset) {
        try {
            Log.i("lgh", "viewOffset:" + viewOffset);
            // url may be a local path or a stream URL; whether it exists on disk decides which.
            File video = new File(url);
            Intent intent = BoxModel.getModel (context).getOpenWith(video, BoxModel.KIND_VIDEO);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The player reads the playlist from this path.
            intent.putExtra("plexlist",file.getPath());
            //起始播放位置
            if (viewOffset == 0) {
                intent.putExtra("position", viewOffset);
                intent.putExtra("from_start", true);
            } else {
                intent.putExtra("position", viewOffset);
                intent.putExtra("from_start", false);
            }
            //如果文件不存在，指定数据源类型
            if(!video.exists()){
                // Only stream URLs get an explicit data URI; local files rely on the intent from
                // getOpenWith.
                intent.setDataAndType(Uri.parse(url), "video/*");
            }
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            SelnoliaToast.toast(context, context.getString(R.string.play_video_exception));
        }
    }
    //打开音频
    public static void openMusicPlayer(Context context, String url, File playList, int playIndex) {
        try {
            File musicFile = new File(url);
            Intent intent = BoxModel.getModel (context).getOpenWith(musicFile, BoxModel.KIND_AUDIO);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // playIndex points into the serialized list, in the order written to the playlist
            // file.
            bundle.putInt("playIndex", playIndex);
            // netType "plex" pairs with a playList extra holding a file path; the V2 method sends
            // "webdav" with JSON content instead.
            bundle.putString("netType", "plex");
            bundle.putString("playList", playList.getPath());
            intent.putExtras(bundle);

            if(!musicFile.exists()){
                // As for video, an explicit URI and MIME type are set only when the url is not an
                // existing file.
                intent.setDataAndType(Uri.parse(url), "audio/*");
            }
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            SelnoliaToast.toast(context, context.getString(R.string.play_audio_exception));
        }
    }
    //打开音频
    public static void openMusicPlayerV2(Context context, int openIndex, List<WebdavResource> resources) {
        try {
            //虚拟文件，仅用于选择音频播放器
            File musicFile = new File("webdav://");
            Intent intent = BoxModel.getModel (context).getOpenWith(musicFile, BoxModel.KIND_AUDIO);
            // openIndex must lie within resources; otherwise get throws and the catch shows the
            // audio toast.
            String url = resources.get(openIndex).getUrl();
            // The data URI is always set here, whether the url is a mapped path or a stream.
            intent.setDataAndType(Uri.parse(url), "audio/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putInt("playIndex", openIndex);
            bundle.putString("netType", "webdav");
            // The whole list travels as JSON inside the intent extras rather than in a file.
            String data = new Gson().toJson(resources);
            bundle.putString("playList", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            SelnoliaToast.toast(context, context.getString(R.string.play_audio_exception));
        }
    }
}
