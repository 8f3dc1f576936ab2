package scripts;

/**
 * Scripts run in the Facebook page's WebView.
 */
public final class JsScripts {

    private JsScripts() {
    }

    /**
     * Run (after "javascript:") in the mobile Facebook site: every inline video of the page (and of
     * the posts loaded later) gets a tap handler that collects the video's data and hands it,
     * base64-encoded JSON, to FBDownloader.processVideo. The JSON holds src and videoID (from the
     * element's data-store), store (the raw data-store), text (the post's text as HTML),
     * headNameText (the poster's name as HTML), headThumbText (the avatar's style, with
     * url("...")) and videoThumbText (the cover's style, with url("...")). Running it twice
     * installs it once.
     */
    public static final String INJECT_SCRIPT = "(function(){"
            + "if(window.__fbDownloaderInstalled){window.__fbDownloaderScan&&window.__fbDownloaderScan();return;}"
            + "window.__fbDownloaderInstalled=true;"
            + "function b64(s){return btoa(unescape(encodeURIComponent(s)));}"
            + "function html(el){return el?el.innerHTML:'';}"
            + "function style(el){return el?(el.getAttribute('style')||''):'';}"
            + "function story(el){return el.closest('article')||el.closest('[data-sigil~=\"story-div\"]')||el.closest('[data-ft]')||document.body;}"
            + "function send(el){"
            + "var raw=el.getAttribute('data-store')||'{}';var store={};"
            + "try{store=JSON.parse(raw);}catch(e){}"
            + "var post=story(el);"
            + "var info={src:store.src||'',store:raw,videoID:String(store.videoID||''),"
            + "text:html(post.querySelector('[data-sigil~=\"expose\"],.story_body_container > div,p')),"
            + "headNameText:html(post.querySelector('header strong,h3 strong,strong')),"
            + "headThumbText:style(post.querySelector('i.profpic,i.img.profpic')),"
            + "videoThumbText:style(el.querySelector('i.img,i[style*=\"url\"]'))};"
            + "window.FBDownloader.processVideo(b64(JSON.stringify(info)));}"
            + "function scan(){"
            + "var videos=document.querySelectorAll('[data-sigil~=\"inlineVideo\"]');"
            + "for(var i=0;i<videos.length;i++){var v=videos[i];"
            + "if(v.__fbDownloader)continue;v.__fbDownloader=true;"
            + "v.addEventListener('click',function(ev){ev.preventDefault();ev.stopPropagation();send(this);},true);}}"
            + "window.__fbDownloaderScan=scan;"
            + "scan();"
            + "new MutationObserver(scan).observe(document.body,{childList:true,subtree:true});"
            + "})();";
}
